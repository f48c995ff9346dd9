// Stand-in for the house-ad library's server store: sends a message to a path and returns the answer bytes.
package cache;

import java.io.IOException;

import ad.interstitial.StoreKind;
import loader.LoadResult;
import proto.AdRequest;
import proto.ProtoMessage;

public abstract class CachedStore {
    public final StoreKind kind;

    public CachedStore(StoreKind kind) {
        this.kind = kind;
    }

    public abstract LoadResult load(AdRequest key, String viaUrl);

    public byte[] fetchBytes(ProtoMessage message, String path) throws IOException {
        LoadResult result = load(new AdRequest(message, path), path);
        if (result.error != null) {
            throw result.error;
        }
        return result.bytes;
    }
}
