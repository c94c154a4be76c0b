package a1;

/**
 * A string concatenation the compiler outlined.
 */
public final class f_2 {

    public static String i(String first, String second) {
        return first + second;
    }
}
