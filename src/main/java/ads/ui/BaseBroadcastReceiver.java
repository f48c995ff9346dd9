package ads.ui;

import android.content.BroadcastReceiver;

/**
 * A base class for a BroadcastReceiver.
 */
public abstract class BaseBroadcastReceiver extends BroadcastReceiver {

  public static final int DEFAULT_FLAGS;

  static {
    // Assigned in a static block, so this is not a compile-time constant and is read at run time
    // rather than inlined.
    DEFAULT_FLAGS = 0;
  }
}
