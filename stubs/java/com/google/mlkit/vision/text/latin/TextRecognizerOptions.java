// Stand-in for ML Kit's Latin-script text recognizer options (ML Kit's recognizer is Android native
// code; the replacement hands images to Debian's tesseract with its English data).
package com.google.mlkit.vision.text.latin;

public final class TextRecognizerOptions {
    public static final TextRecognizerOptions DEFAULT_OPTIONS = new TextRecognizerOptions();
}
