// Stand-in for the consent service's request parameters.
package request;

public final class RequestParameters {
    public static final int GEOGRAPHY_FROM_DEVICE = 0;
    public static final int GEOGRAPHY_EEA = 1;
    public static final int GEOGRAPHY_NOT_EEA = 2;
    // Where the user is taken to be; GEOGRAPHY_FROM_DEVICE reads the device's country.
    public final int geography;

    public RequestParameters(int geography) {
        this.geography = geography;
    }
}
