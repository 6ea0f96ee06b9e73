package app.rx;

import disposal.DisposableHandle;

public interface FusionSubscriber<T> extends FusionRequester<T>, DisposableHandle {
}
