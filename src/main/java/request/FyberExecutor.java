/*
 * Fixed-size pool whose workers drop to background priority before running tasks; the queue is
 * unbounded, so extra tasks wait instead of being rejected.
 */
package request;

import androidx.annotation.NonNull;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class FyberExecutor extends ThreadPoolExecutor {

	/**
	 * Two threads per core plus one, so 4 cores give 9; core and maximum sizes match, so the zero
	 * keep-alive never applies.
	 */
	public static final int poolSize = Runtime.getRuntime().availableProcessors() * 2 + 1;

	public FyberExecutor() {
		super(poolSize, poolSize, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
				new WorkerThreadFactory());
	}

	public static final class WorkerThreadFactory implements ThreadFactory {

		@Override
		public Thread newThread(@NonNull Runnable runnable) {
			return new WorkerThread(runnable);

		}
	}

	public static final class WorkerThread extends Thread {

		public WorkerThread(Runnable runnable) {
			super(runnable);
			setName("FyberExecutorThread");
		}

		@Override
		public void run() {
			// setThreadPriority changes the calling thread, so it must run here inside the worker,
			// not in the constructor.
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
			super.run();
		}
	}

}
