package text;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * Kotlin's suffix test and split.
 */
public final class StringSuffixKt {

    public static boolean endsWith(String text, String suffix) {
        return StringsKt.endsWith(text, suffix, false);
    }

    public static List<String> split(CharSequence text, String[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }
}
