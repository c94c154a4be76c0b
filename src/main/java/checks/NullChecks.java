/*
 * Static forwarders to Kotlin's Intrinsics under descriptive names. Each check throws when the
 * value is null, naming the given parameter or expression. areEqual compares null-safely, and
 * throwUninitialized always throws.
 */
package checks;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin's null and equality checks, as the remote config callback calls them.
 */
public final class NullChecks {

    public static void checkParameter(Object value, String parameter) {
        Intrinsics.checkNotNullParameter(value, parameter);
    }

    public static void checkExpression(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void throwUninitialized(String property) {
        Intrinsics.throwUninitializedPropertyAccessException(property);
    }
}
