/*
 * Extends BaseFunction with an applyInt operation that maps an int index to an int.
 */
package app.functional;

public interface IntFunction<T> extends BaseFunction<T> {

    int applyInt(int index);
}
