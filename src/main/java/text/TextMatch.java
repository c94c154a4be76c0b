package text;

import kotlin.text.StringsKt;

/**
 * Kotlin's substring test.
 */
public final class TextMatch {

    public static boolean contains(CharSequence text, CharSequence other) {
        return StringsKt.contains(text, other, false);
    }
}
