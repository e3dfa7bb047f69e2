package app.functional;

/**
 * Common base of the app's function types. It declares no members.
 */
public interface BaseFunction<T> {
}
