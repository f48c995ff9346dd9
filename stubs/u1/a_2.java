// Stand-in for the Firebase installation entry: id, status, auth token and its lifetime (seconds).
package u1;

public final class a_2 {
    public static final int NOT_GENERATED = 1;
    public static final int ATTEMPT_MIGRATION = 2;
    public static final int UNREGISTERED = 3;
    public static final int REGISTERED = 4;
    public static final int REGISTER_ERROR = 5;

    public final String a;
    public final int b;
    public final String c;
    public final long e;
    public final long f;

    public a_2(String fid, int status, String authToken, long expiresInSecs, long tokenCreationSecs) {
        this.a = fid;
        this.b = status;
        this.c = authToken;
        this.e = expiresInSecs;
        this.f = tokenCreationSecs;
    }
}
