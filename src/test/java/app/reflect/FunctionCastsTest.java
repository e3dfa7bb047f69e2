/*
 * Checks FunctionCasts.castToFunctionType. It returns the same object when that object implements
 * the requested arity. Otherwise it throws a ClassCastException whose message names the object's
 * class and the Function0 target type.
 */
package app.reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import app.functions.OneArgFunction;

import org.junit.Test;

public class FunctionCastsTest {

    @Test
    public void onlyTheAskedArityPasses() {
        OneArgFunction function = new OneArgFunction() {
        };
        assertSame(function, FunctionCasts.castToFunctionType(function, 1));
        try {
            FunctionCasts.castToFunctionType(function, 0);
            fail();
        } catch (ClassCastException e) {
            assertEquals(function.getClass().getName() + " cannot be cast to kotlin.jvm.functions.Function0", e.getMessage());
        }
    }
}
