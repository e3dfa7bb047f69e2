package app.reflect;

/**
 * Reports the arity of a function object.
 */
public interface Arity<R> {
    int getArity();
}
