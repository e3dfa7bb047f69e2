/*
 * Checks that an object is a function of an expected arity. If it is not, it throws a
 * ClassCastException whose message names the matching kotlin.jvm.functions type.
 */
package app.reflect;

import app.checks.Checks;
import app.functions.NoArgFunction;
import app.functions.OneArgFunction;

public class FunctionCasts {

    // Returns the object if it is a function of the given arity, otherwise throws.
    public static Object castToFunctionType(Object object, int arity) {
        // The arity comes from getArity when the object implements Arity. Otherwise it is 0 for
        // NoArgFunction, 1 for OneArgFunction and 2 for anything else. Example: a OneArgFunction
        // checked against arity 2 fails with a message ending in "Function2".
        int functionInterfaceArity = object instanceof Arity<?> ? ((Arity<?>) object).getArity()
                : object instanceof NoArgFunction ? 0
                : object instanceof OneArgFunction ? 1
                : 2;
        boolean typeOk = functionInterfaceArity == arity;
        if (typeOk) {
            return object;
        }
        String name = "kotlin.jvm.functions.Function" + arity;
        String msg = object.getClass().getName() + " cannot be cast to " + name;
        ClassCastException error = new ClassCastException(msg);
        // The exception's stack trace is passed to Checks.sanitizeStackTrace along with this
        // class's name before it is thrown.
        Checks.sanitizeStackTrace(error, FunctionCasts.class.getName());
        throw error;
    }
}
