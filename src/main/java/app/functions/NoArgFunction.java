package app.functions;

/**
 * A function taking no argument; FunctionCasts counts it as arity 0.
 */
public interface NoArgFunction {
}
