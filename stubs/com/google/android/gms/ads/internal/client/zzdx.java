// Stand-in for the ads client's internal ad request; the stand-in service takes requests without targeting.
package com.google.android.gms.ads.internal.client;

public final class zzdx {}
