package ia;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * Kotlin's text functions under the short name some compiled files call them by.
 */
public final class g_2 {

    public static boolean E(CharSequence text, CharSequence other) {
        return StringsKt.contains(text, other, false);
    }

    public static List<String> M(CharSequence text, String[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }
}
