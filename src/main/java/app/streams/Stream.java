package app.streams;

/**
 * A stream of T values. It declares no members.
 */
public interface Stream<T> {
}
