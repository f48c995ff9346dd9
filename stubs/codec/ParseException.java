// Stand-in for the house-ad library's message parse failure.
package codec;

public class ParseException extends Exception {
    public ParseException(Throwable cause) {
        super(cause);
    }
}
