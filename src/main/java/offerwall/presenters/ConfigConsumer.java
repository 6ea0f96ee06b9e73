package offerwall.presenters;

import net.ellazo.ApiResponse;

import io.reactivex.functions.Consumer;

/**
 * Casts the value to ApiResponse and drops it. Any other type throws ClassCastException.
 */
public final class ConfigConsumer implements Consumer {
    @Override
    public final void accept(Object e) throws Exception {
        ApiResponse apiResponse = (ApiResponse) e;
    }
}
