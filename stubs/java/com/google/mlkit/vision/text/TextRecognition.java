// Stand-in for ML Kit's text recognition entry point (ML Kit's recognizer is Android native code;
// the replacement hands images to Debian's tesseract).
package com.google.mlkit.vision.text;

import com.google.mlkit.vision.text.latin.TextRecognizerOptions;

public final class TextRecognition {
    /**
     * The options are ignored; every client runs tesseract with its default language.
     */
    public static TextRecognizer getClient(TextRecognizerOptions options) {
        return new TextRecognizer();
    }
}
