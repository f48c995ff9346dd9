// Stand-in for the measurement service's session store.
package app.banner;

public final class SessionStore extends RuntimeComponent {
    public SessionStore(MeasurementService service) {
        super(service.host, service);
    }
}
