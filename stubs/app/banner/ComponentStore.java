// Stand-in for a measurement service store of one kind (user properties, audiences...).
package app.banner;

public final class ComponentStore extends RuntimeComponent {
    public final int kind;

    public ComponentStore(MeasurementService service, int kind) {
        super(service.host, service);
        this.kind = kind;
    }
}
