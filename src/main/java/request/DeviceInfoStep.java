package request;

/**
 * Class responsible for attaching the device info to an offer request.
 */
public final class DeviceInfoStep implements RequestStep {
    /**
     * {@inheritDoc}
     */
    @Override
    public void apply(RequestState requestState, HttpRequest request) {
        UrlBuilder builder = request.urlBuilder;
        // Only sets a flag; the device info params are added later, in buildUrl.
        builder.includeDeviceInfo = true;
    }
}
