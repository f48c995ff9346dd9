package ad.interstitial;

import cache.CachedStore;
import common.OneShotTask;
import model.Config;
import model.ConfigResponse;
import model.RequestInfo;
import proto.DefaultParser;
import proto.Parser;

public final class SettingsLoader extends OneShotTask {
  public final RequestInfo source;

  public SettingsLoader(RequestInfo source) {
    this.source = source;
  }

  @Override
  public final Object load() {
    ConfigResponse response = null;
    try {
      CachedStore store = Store.getInstance();
      RequestInfo request = source;
      store.getClass();
      Parser parser = ConfigResponse.DEFAULT_INSTANCE.parser();
      byte[] bytes = store.fetchBytes(request, "ai");
      // No stored bytes yields null, which apply ignores.
      response = (ConfigResponse) (bytes == null ? null : ((DefaultParser) parser).parse(bytes));
    } catch (Exception e) {
      // Any failure is printed, and load returns null.
      e.printStackTrace();
    }
    return response;
  }

  @Override
  public final void apply(Object message) {
    ConfigResponse response = (ConfigResponse) message;
    if (response == null) {
      return;
    }
    // Bit 1 marks the config as set; a set bit with a null config flushes DEFAULT_INSTANCE.
    if ((response.bitField & 1) == 1) {
      Config config = response.config == null ? Config.DEFAULT_INSTANCE : response.config;
      ConfigHolder.sharedConfig.flush(config);
    }
  }
}
