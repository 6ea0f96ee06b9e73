/*
 * Joins fusion requests and queue access with Subscription control.
 */
package app.rx;

import org.reactivestreams.Subscription;

public interface FusionObserver<T> extends FusionRequester<T>, Subscription {
}
