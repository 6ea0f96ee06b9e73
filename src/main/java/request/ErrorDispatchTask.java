/*
 * Delivers a request error to the owner's listener through onRequestError; the listener is read
 * when the task executes, not when it is built.
 */
package request;

import com.fyber.requesters.RequestError;

import callbacks.CallbackDispatcher;

public final class ErrorDispatchTask extends DispatchTask {
	public final RequestDispatcher owner;
	public final RequestError error;

	public ErrorDispatchTask(CallbackDispatcher owner, RequestError error) {
		this.owner = owner;
		this.error = error;
	}

	@Override
	public void execute() {
		owner.listener.onRequestError(error);
	}
}
