/*
 * Callback for analysed camera frames: a recognition result, or a new zoom level as a double.
 */
package app.listeners;

import ocr.OcrResult;

/**
 * Told the text found in each analysed frame and the frame's average brightness.
 */
public interface FrameAnalysisListener {

    void onResult(OcrResult result);

    void onZoomChanged(double level);
}
