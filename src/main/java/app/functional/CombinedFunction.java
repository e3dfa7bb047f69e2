/*
 * Declares one type that is both an int-indexed function and a Handle.
 */
package app.functional;

import app.control.Handle;

public interface CombinedFunction<T> extends IntFunction<T>, Handle {
}
