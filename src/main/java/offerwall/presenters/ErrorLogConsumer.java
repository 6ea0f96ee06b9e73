package offerwall.presenters;

import io.reactivex.functions.Consumer;

/**
 * Prints the stack trace. The value must be a Throwable, or the cast throws.
 */
public final class ErrorLogConsumer implements Consumer {
    @Override
    public final void accept(Object e) throws Exception {
        ((Throwable) e).printStackTrace();
    }
}
