/*
 * Hands a ready Intent to the owner's listener; execute casts that listener to IntentCallback, so
 * any other listener type causes a ClassCastException.
 */
package request;

import android.content.Intent;

import callbacks.CallbackDispatcher;
import callbacks.IntentCallback;

public final class IntentDispatchTask extends DispatchTask {
	public final RequestDispatcher owner;
	public final Object intent;

	public IntentDispatchTask(CallbackDispatcher owner, Intent intent) {
		this.owner = owner;
		this.intent = intent;
	}

	@Override
	public void execute() {
		((IntentCallback) owner.listener).onIntentReady((Intent) intent);
	}
}
