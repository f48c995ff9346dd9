// Stand-in for the house-ad library's callback that takes one result.
package result;

public interface ResultHandler {
    void handle(Object result);
}
