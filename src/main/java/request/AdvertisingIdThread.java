/*
 * Runs the retriever's retrieve call on a separate thread named for it; start() is what moves the
 * work off the caller, since calling run() directly would block.
 */
package request;

import android.content.Context;

/**
 * Thread that calls the code required to retrieve the AdvertisingID.
 */
public final class AdvertisingIdThread extends Thread {
	public final AdvertisingIdRetriever retriever;
	public final Context applicationContext;

	public AdvertisingIdThread(AdvertisingIdRetriever retriever, Context applicationContext) {
		super("AdvertisingIdRetriever");
		this.retriever = retriever;
		this.applicationContext = applicationContext;
	}

	@Override
	public void run() {
		retriever.retrieve(applicationContext);
	}
}
