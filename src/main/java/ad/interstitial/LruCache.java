/*
 * LinkedHashMap that drops its eldest entry once its size passes a limit picked by maxMode: 32 for
 * mode 0, otherwise 100.
 */
package ad.interstitial;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LruCache extends LinkedHashMap {
  public final int maxMode;

  public LruCache(int maxElements) {
    // true selects access order, so each get moves its entry to the end and the least recently
    // used entry is evicted first.
    super(maxElements, 0.75f, true);
    this.maxMode = 2;
  }

  @Override
  public final boolean removeEldestEntry(Map.Entry eldest) {
    switch (maxMode) {
      case 0:
        return size() > 32;
      case 1:
        return size() > 100;
      default:
        return size() > 100;
    }
  }

  public LruCache(int maxMode, byte marker) {
    // This form keeps insertion order and the default capacity, and the byte only tells the two
    // constructors apart.
    super();
    this.maxMode = maxMode;
  }
}
