package logging;

/**
 * Debug trace points left in the offer screens; release builds log nothing.
 */
public final class DebugLogger {
    public static void log() {
    }
}
