/*
 * A Source that also reports whether it is available.
 */
package app.rx;

import reactive.Source;

public interface Checkable<T> extends Source<T> {
    boolean isAvailable();
}
