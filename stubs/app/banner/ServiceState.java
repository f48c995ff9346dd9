// Stand-in for the analytics runtime service's state: its log.
package app.banner;

public final class ServiceState {
    public final MeasurementLog logger = new MeasurementLog();
}
