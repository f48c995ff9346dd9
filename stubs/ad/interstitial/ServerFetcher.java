// Stand-in for the house-ad library's server connection: it answers a path with the answer it was given, and any other path with an empty body (an empty message of the type its caller reads).
package ad.interstitial;

import java.util.HashMap;

import loader.LoadResult;
import proto.AdRequest;
import proto.ProtoMessage;

public class ServerFetcher {
    public final int mode;
    public final Object settings = new AdSettings();
    public final HashMap<String, ProtoMessage> answers = new HashMap<>();

    public ServerFetcher(int mode) {
        this.mode = mode;
    }

    public synchronized LoadResult fetch(AdRequest request, String path, String settings) {
        ProtoMessage answer = answers.get(path);
        return new LoadResult(answer == null ? new byte[0] : answer.toBytes(), null);
    }
}
