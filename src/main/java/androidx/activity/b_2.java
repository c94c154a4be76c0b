package androidx.activity;

/**
 * A string concatenation the compiler outlined (not part of androidx.activity).
 */
public final class b_2 {

    public static String h(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
