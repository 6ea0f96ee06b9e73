package tracking;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the install records of the task screen one at a time, off the main thread.
 */
public final class InstallRecorder {
    public static final InstallRecorder instance = new InstallRecorder();

    public final ExecutorService executor = Executors.newSingleThreadExecutor();
}
