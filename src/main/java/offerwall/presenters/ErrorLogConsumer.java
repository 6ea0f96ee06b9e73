package offerwall.presenters;

import consumers.Consumer2;

/**
 * Prints the stack trace. The value must be a Throwable, or the cast throws.
 */
public final class ErrorLogConsumer implements Consumer2 {
    @Override
    public final void accept(Object e) throws Exception {
        ((Throwable) e).printStackTrace();
    }
}
