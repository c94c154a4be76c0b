package listeners;

/**
 * The frame analysis listener under the name the OCR result listener implements.
 */
public interface OcrListener extends app.listeners.FrameAnalysisListener {
}
