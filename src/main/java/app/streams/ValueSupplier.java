package app.streams;

/**
 * Supplies T values. It declares no members.
 */
public interface ValueSupplier<T> {
}
