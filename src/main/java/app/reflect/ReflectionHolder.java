/*
 * Holds a reflection factory chosen once, when the class is first initialized. The full Kotlin
 * reflection implementation is used if it can be loaded, created and cast; otherwise a plain
 * ReflectionSupport is used. The class also holds one shared empty TypeInfo array.
 */
package app.reflect;

import app.meta.TypeInfo;

public class ReflectionHolder {

    public static final ReflectionSupport reflectionFactory;
    public static final TypeInfo[] emptyAnnotations;

    static {
        ReflectionSupport factory = null;
        try {
            factory = (ReflectionSupport) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException
                | InstantiationException | IllegalAccessException ignored) {
        }
        if (factory == null) {
            factory = new ReflectionSupport();
        }
        reflectionFactory = factory;
        emptyAnnotations = new TypeInfo[0];
    }
}
