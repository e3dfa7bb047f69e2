package app.streams;

/**
 * A source of T values. It declares no members.
 */
public interface Source<T> {
}
