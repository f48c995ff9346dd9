// Stand-in for the house-ad library's provider of a page url.
package ads.util;

public interface ResultProvider {
    Object buildUrl();
}
