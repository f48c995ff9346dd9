/*
 * Plain mutable holder for two lists, a count and a ready flag, with no logic.
 */
package ad.interstitial;

import java.util.ArrayList;

public final class Snapshot {
  public ArrayList items;
  public int count;
  public ArrayList extras;
  public boolean ready;
}
