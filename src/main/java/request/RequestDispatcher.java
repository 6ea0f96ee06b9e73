package request;

import android.os.Looper;

import com.fyber.Fyber;

import callbacks.RequestCallback;

/**
 * Represents any requester class with the purpose of requesting for offers, intents or messages.
 */
public abstract class RequestDispatcher<U, V> {
	public RequestCallback listener;
	public final Class<? extends RequestCallback>[] adapterClasses;

	/**
	 * The listener classes array is stored as given, without copying.
	 */
	public RequestDispatcher(Class<? extends RequestCallback>... listenerClasses) {
		this.adapterClasses = listenerClasses;
	}

	public static void runOnMainThread(DispatchTask dispatchTask) {
		com.fyber.a_2 fyberInternal = Fyber.a();
		// On the main thread the task runs before this method returns; otherwise it is posted and
		// runs later.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			dispatchTask.execute();
		} else {
			com.fyber.a_2.h.post(dispatchTask);
		}
	}

}
