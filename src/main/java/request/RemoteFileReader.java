/*
 * Callable that reads the content at a URL, returning null after logging when an IOException
 * occurs; other exceptions reach the caller, such as through a Future.
 */
package request;

import androidx.annotation.NonNull;

import com.fyber.utils.FyberLogger;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class RemoteFileReader implements Callable {
    private static final String LOG_TAG = "RemoteFileOperation";

    public String url;

    public RemoteFileReader(@NonNull String url) {
        this.url = url;
    }

    @Override
    public Object call() throws Exception {
        String fileContents = null;
        try {
            RemoteConnection config = new RemoteConnection(url);
            config.open();
            // An unopened connection becomes an IOException so it takes the same logged,
            // null-returning path.
            if (!config.opened) {
                throw new IOException("The connection has not been opened yet.");
            }
            fileContents = config.content;
        } catch (IOException e) {
            FyberLogger.c(e, LOG_TAG, e.getMessage());
        }
        return fileContents;
    }
}
