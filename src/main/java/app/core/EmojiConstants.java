/*
 * Holds a zero flags constant, and its static block also compiles a whitespace pattern without
 * keeping it.
 */
package app.core;

import java.util.regex.Pattern;

public final class EmojiConstants {

    public static final int defaultFlags;

    static {
        defaultFlags = 0;
        Pattern.compile("[\\s]");
    }
}
