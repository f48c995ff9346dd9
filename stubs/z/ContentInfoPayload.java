// Stand-in for the support library's content info: clip, source and flags read through its compat view.
package z;

public final class ContentInfoPayload {
    public final w.ContentInfoCompatView compat;

    public ContentInfoPayload(w.ContentInfoCompatView compat) {
        this.compat = compat;
    }
}
