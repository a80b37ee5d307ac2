/*
 * Null and equality checks. requireParameter throws NullPointerException naming a parameter,
 * requireValue throws IllegalStateException naming an expression, and the other checks are aliases
 * of these two.
 */
package ad.sdk.guard;

public final class Guard {
    private Guard() {
    }

    public static void requireParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void check(Object value, String name) {
        requireParameter(value, name);
    }

    public static void checkParameterIsNotNull(Object value, String name) {
        requireParameter(value, name);
    }

    public static void requireValue(Object value, String expression) {
        if (value == null) {
            throw new IllegalStateException(expression + " must not be null");
        }
    }

    public static void checkNotNull(Object value, String expression) {
        requireValue(value, expression);
    }

    public static void checkExpressionValueIsNotNull(Object value, String expression) {
        requireValue(value, expression);
    }

    /**
     * Null-safe equality: (null, null) is true, (null, "a") is false, and otherwise
     * first.equals(second) decides.
     */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
