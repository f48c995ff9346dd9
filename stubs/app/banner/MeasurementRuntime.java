// Stand-in for the analytics runtime service as the event forwarder sees it.
package app.banner;

public final class MeasurementRuntime {
    public final ServiceState state = new ServiceState();

    public static void requireState(ServiceState state) {
        if (state == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
