/*
 * Static forwarders to Kotlin's Intrinsics. a is a null-safe equality test and b throws on null. d
 * and e throw on null with the given expression or parameter text.
 */
package ca;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin's null and equality checks under the short name some compiled files call them by.
 */
public final class e_2 {

    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void b(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void d(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void e(Object value, String parameter) {
        Intrinsics.checkNotNullParameter(value, parameter);
    }
}
