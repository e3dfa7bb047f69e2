/*
 * Abstract lambda base that keeps a fixed arity and reports it through Arity. Its string form
 * comes from the shared reflection factory in ReflectionHolder and is passed through
 * Checks.checkValueNotNull before being returned.
 */
package app.reflect;

import java.io.Serializable;

import app.checks.Checks;

/**
 * Base for lambdas that report their arity.
 */
public abstract class LambdaBase<R> implements Arity<R>, Serializable {

    public final int arity;

    public LambdaBase(int arity) {
        this.arity = arity;
    }

    @Override
    public int getArity() {
        return arity;
    }

    @Override
    public String toString() {
        String result = ReflectionHolder.reflectionFactory.renderLambdaToString(this);
        Checks.checkValueNotNull(result, "Reflection.renderLambdaToString(this)");
        return result;
    }
}
