package request;

/**
 * Class responsible for attaching the location to an offer request.
 */
public final class LocationStep implements RequestStep {
    /**
     * {@inheritDoc}
     */
    @Override
    public void apply(RequestState requestState, HttpRequest request) {
        UrlBuilder builder = request.urlBuilder;
        // Only sets a flag; the location params are added later, in buildUrl.
        builder.includeLocation = true;
    }
}
