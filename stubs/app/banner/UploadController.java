// Stand-in for the measurement service's upload controller.
package app.banner;

public final class UploadController {
    public final MeasurementService service;

    public UploadController(MeasurementService service) {
        this.service = service;
    }
}
