package app.rx;

import flow.FlowHandle;

public interface FusionObserver<T> extends FusionRequester<T>, FlowHandle {
}
