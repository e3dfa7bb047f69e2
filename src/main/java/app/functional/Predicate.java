/*
 * A Receiver that can also test each value it is given, returning a boolean.
 */
package app.functional;

import app.streams.Receiver;

public interface Predicate<T> extends Receiver<T> {
    boolean test(T value);
}
