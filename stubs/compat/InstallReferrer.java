// Stand-in for the install referrer library's referrer details.
package compat;

public final class InstallReferrer {
    public final String url;
    public final long clickTimestamp;
    public final long installBeginTimestamp;

    public InstallReferrer(String url, long clickTimestamp, long installBeginTimestamp) {
        this.url = url;
        this.clickTimestamp = clickTimestamp;
        this.installBeginTimestamp = installBeginTimestamp;
    }
}
