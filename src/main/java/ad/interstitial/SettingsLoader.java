/*
 * Background task that fetches bytes for its RequestInfo from the Store singleton under "ai" and
 * parses them as a ConfigResponse. If that response marks a config, its post-execute step flushes
 * the config to ConfigHolder.sharedConfig.
 */
package ad.interstitial;

import cache.CachedStore;
import common.OneShotTask;
import messages.PrefsResponse;
import model.ConfigResponse;
import model.RequestInfo;
import proto.AbstractMessageParser;
import proto.MessageParser;

public final class SettingsLoader extends OneShotTask {
  public final RequestInfo source;

  public SettingsLoader(RequestInfo source) {
    this.source = source;
  }

  @Override
  public final Object doInBackground() {
    ConfigResponse response = null;
    try {
      CachedStore store = Store.getInstance();
      store.getClass();
      MessageParser parser = ConfigResponse.DEFAULT_INSTANCE.parser();
      byte[] bytes = store.fetchBytes(source, "ai");
      // Null bytes give a null response, without calling the parser.
      response = (ConfigResponse) (bytes == null ? null : ((AbstractMessageParser) parser).parse(bytes));
    } catch (Exception e) {
      e.printStackTrace();
    }
    return response;
  }

  @Override
  public final void onPostExecute(Object message) {
    ConfigResponse response = (ConfigResponse) message;
    if (response == null) {
      return;
    }
    // Bit 1 of bitField marks the config as set, and a null config object is replaced by the
    // default instance before flushing.
    if ((response.bitField & 1) == 1) {
      PrefsResponse config = response.config == null ? PrefsResponse.DEFAULT_INSTANCE : response.config;
      ConfigHolder.sharedConfig.flush(config);
    }
  }
}
