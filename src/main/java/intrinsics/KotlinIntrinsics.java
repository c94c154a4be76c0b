/*
 * Forwards to Kotlin's Intrinsics checks, each of which throws when the value is null, naming the
 * parameter or expression where one is passed.
 */
package intrinsics;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin's null checks, as the compiled views and services call them.
 */
public final class KotlinIntrinsics {

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void checkParameterNotNull(Object value, String parameter) {
        Intrinsics.checkNotNullParameter(value, parameter);
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}
