// Stand-in for the Firebase installations timing constants.
package t1;

public final class InstallationTiming {
    public static final long AUTH_TOKEN_EXPIRATION_BUFFER_SECS = 300L;
}
