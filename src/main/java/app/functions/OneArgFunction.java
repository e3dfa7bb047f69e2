package app.functions;

/**
 * A function taking one argument; FunctionCasts counts it as arity 1.
 */
public interface OneArgFunction {
}
