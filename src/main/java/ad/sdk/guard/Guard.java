package ad.sdk.guard;

public final class Guard {
    private Guard() {
    }

    public static void record(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void check(Object value, String name) {
        record(value, name);
    }

    public static void checkParameterIsNotNull(Object value, String name) {
        record(value, name);
    }

    public static void mark(Object value, String expression) {
        if (value == null) {
            throw new IllegalStateException(expression + " must not be null");
        }
    }

    public static void checkNotNull(Object value, String expression) {
        mark(value, expression);
    }

    public static void checkExpressionValueIsNotNull(Object value, String expression) {
        mark(value, expression);
    }

    public static boolean test(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
