/*
 * Lets an object hand out its Source through a single getter.
 */
package app.functional;

import app.streams.Source;

public interface SourceProvider<T> {
    Source<T> getSource();
}
