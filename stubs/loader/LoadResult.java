// Stand-in for the house-ad library's server load result: the answer bytes or the failure.
package loader;

import java.io.IOException;

public class LoadResult {
    public final byte[] bytes;
    public final IOException error;

    public LoadResult(byte[] bytes, IOException error) {
        this.bytes = bytes;
        this.error = error;
    }
}
