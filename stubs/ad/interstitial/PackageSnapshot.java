// Stand-in for the house-ad library's installed-app statistics snapshot.
package ad.interstitial;

public class PackageSnapshot {
    public final long installTime;
    public final int count;
    public final int weekCount;
    public final int monthCount;
    public final int[] flags;

    public PackageSnapshot(long installTime, int count, int weekCount, int monthCount, int[] flags) {
        this.installTime = installTime;
        this.count = count;
        this.weekCount = weekCount;
        this.monthCount = monthCount;
        this.flags = flags;
    }
}
