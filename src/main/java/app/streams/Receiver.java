package app.streams;

/**
 * Receives T values. It declares no members.
 */
public interface Receiver<T> {
}
