package request;

/**
 * Class that modifies an {@link HttpRequest} instance adding a signature. This signature is added only if
 * {@link RequestState#buildRequest} is called after that.
 */
public final class SignatureStep implements RequestStep {
    /**
     * {@inheritDoc}
     */
    @Override
    public void apply(RequestState requestState, HttpRequest request) {
        UrlBuilder builder = request.urlBuilder;
        // Only sets a flag; buildUrl adds the signature, and skips it when no security token is
        // set.
        builder.signRequest = true;
    }
}
