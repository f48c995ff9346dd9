// Stand-in for the Firebase installation entry: id, status, auth token and its lifetime (seconds).
package u1;

/**
 * Status is an int code, not Firebase's enum, and no refresh token is kept.
 */
public final class PersistedInstallationEntry {
    public static final int NOT_GENERATED = 1;
    public static final int ATTEMPT_MIGRATION = 2;
    public static final int UNREGISTERED = 3;
    public static final int REGISTERED = 4;
    public static final int REGISTER_ERROR = 5;

    public final String fid;
    public final int status;
    public final String authToken;
    public final long expiresInSecs;
    public final long tokenCreationSecs;

    public PersistedInstallationEntry(String fid, int status, String authToken, long expiresInSecs, long tokenCreationSecs) {
        this.fid = fid;
        this.status = status;
        this.authToken = authToken;
        this.expiresInSecs = expiresInSecs;
        this.tokenCreationSecs = tokenCreationSecs;
    }
}
