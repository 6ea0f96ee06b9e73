/*
 * A SimpleQueue that also takes a fusion request for an int mode.
 */
package app.rx;

import io.reactivex.internal.fuseable.SimpleQueue;

public interface FusionRequester<T> extends SimpleQueue<T> {
    int requestFusion (int mode);
}
