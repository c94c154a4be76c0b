package utils;

import java.io.File;
import java.util.ArrayList;

import state.AppState;

/**
 * The gallery's name for the app's one file list.
 */
public final class CameraUtils {

    public static final ArrayList<File> imageList = AppState.files;
}
