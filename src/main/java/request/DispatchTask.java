package request;

/**
 * Base class for all objects that resolve notifying listeners in the main thread.
 */
public abstract class DispatchTask implements Runnable {
	/**
	 * Implementation of {@link Runnable#run()}. Dispatches to {@link #execute()}.
	 */
	@Override
	public final void run() {
		// Runs execute on whatever thread calls run; posting to the main thread is up to the
		// caller.
		execute();
	}

	/**
	 * Executes a task to be posted to the main thread.
	 */
	public abstract void execute();
}
