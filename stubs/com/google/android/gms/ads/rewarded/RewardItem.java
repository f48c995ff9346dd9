// Stand-in for the mobile ads service's reward value (the game only needs that it was earned).
package com.google.android.gms.ads.rewarded;

public final class RewardItem {
}
