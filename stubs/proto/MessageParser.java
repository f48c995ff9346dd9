// Stand-in for the house-ad library's message parser type.
package proto;

public interface MessageParser {
}
