package runtime;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin's null checks, as the compiled listeners call them.
 */
public final class KotlinIntrinsics {

    public static void checkNotNullParameter(Object value, String parameter) {
        Intrinsics.checkNotNullParameter(value, parameter);
    }

    public static void throwUninitializedPropertyAccessException(String property) {
        Intrinsics.throwUninitializedPropertyAccessException(property);
    }
}
