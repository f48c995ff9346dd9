// Stand-in for the analytics runtime's network result callback.
package app.banner;

import java.io.IOException;
import java.util.Map;

public interface ResultListener {
    void onResult(String uri, int status, IOException error, byte[] data, Map headers);
}
