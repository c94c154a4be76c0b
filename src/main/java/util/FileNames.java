package util;

/**
 * A file name with its extension.
 */
public final class FileNames {

    public static String withExtension(String name, String extension) {
        return name + extension;
    }
}
