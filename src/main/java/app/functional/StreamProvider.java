/*
 * Lets an object hand out its Stream through a single getter.
 */
package app.functional;

import app.streams.Stream;

public interface StreamProvider<T> {
    Stream<T> getStream();
}
