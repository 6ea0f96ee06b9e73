/*
 * Joins fusion requests and queue access with Disposable control.
 */
package app.rx;

import io.reactivex.disposables.Disposable;

public interface FusionSubscriber<T> extends FusionRequester<T>, Disposable {
}
