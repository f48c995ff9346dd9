// Stand-in for the house-ad library's mediation error types; code is what AdRecord stores.
package app.mediation;

public enum AdErrorType {
    NO_FILL(1),
    ERROR(2),
    TIMEOUT(3),
    ADAPTER_NOT_FOUND(4);

    public final int code;

    AdErrorType(int code) {
        this.code = code;
    }
}
