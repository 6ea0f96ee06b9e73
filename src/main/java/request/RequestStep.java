package request;

/**
 * All classes that want to modify incrementally a {@link RequestState} instance must implement this interface and must be
 * registered in a given StepRegistry.
 * Usually these classes are used to add data to the URL through UrlBuilder param sources, even though this is not
 * a requirement.
 * <p>
 * All classes implementing this interface must be registered -- even if they're stateless -- in a StepRegistry, since
 * {@link RequestState} instances uses that registry to build all needed steps for an HTTP request.
 */
public interface RequestStep {
    /**
     * Explicitly modify the given request state instance
     *
     * @param requestState a given request state instance
     * @param request the HTTP request to modify
     */
    void apply(RequestState requestState, HttpRequest request);
}
