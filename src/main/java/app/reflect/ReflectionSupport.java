/*
 * Describes a lambda using plain Java reflection, with nothing beyond the standard library.
 */
package app.reflect;

import java.lang.reflect.Type;

/**
 * Plain reflection support, used when no Kotlin reflection factory can be loaded.
 */
public class ReflectionSupport {

    /**
     * Renders a lambda as the function type it implements, or its class name when it implements
     * none directly.
     */
    public String renderLambdaToString(LambdaBase<?> lambda) {
        Type[] interfaces = lambda.getClass().getGenericInterfaces();
        // getGenericInterfaces lists only interfaces declared by the lambda's own class, so
        // inherited ones are not seen. When there are several, the first declared wins.
        return interfaces.length > 0 ? interfaces[0].getTypeName() : lambda.getClass().getName();
    }
}
