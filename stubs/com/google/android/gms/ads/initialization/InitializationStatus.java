// Stand-in for the mobile ads service's initialization result (the game ignores it).
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}
