// Stand-in for the house-ad library's ad content: image, title and click handler.
package ads.content;

public class ComponentContainer {
    public Object imageUrl;
    public Object title;
    public Object clickListener;
}
