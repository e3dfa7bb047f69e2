/*
 * Holds two static helpers. One rewrites a throwable's stack trace in place and returns it, ready
 * to throw; the other fails fast on null with a message naming the checked expression.
 */
package app.checks;

import java.util.Arrays;

/**
 * The two checks that app/reflect calls: trimming a stack trace and a named null check.
 */
public class Checks {

    /**
     * Drops the stack frames up to and including the last frame of the named class, so the trace
     * starts at that class's caller.
     */
    public static <T extends Throwable> T sanitizeStackTrace(T throwable, String className) {
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        // A value of -1 means the class was never found, so copyOfRange starts at 0 and the trace
        // stays whole.
        int last = -1;
        // The loop keeps the last match, not the first: for frames [A, X, X, B] and class X, last
        // ends at 2 and the new trace is [B].
        for (int i = 0; i < stackTrace.length; i++) {
            if (className.equals(stackTrace[i].getClassName())) {
                last = i;
            }
        }
        throwable.setStackTrace(Arrays.copyOfRange(stackTrace, last + 1, stackTrace.length));
        return throwable;
    }

    /**
     * Throws a NullPointerException naming the expression when value is null.
     */
    public static void checkValueNotNull(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
