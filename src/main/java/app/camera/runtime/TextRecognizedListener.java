/*
 * Turns a successful recognition into an OcrResult and passes it to the analyzer's listener. The
 * result holds the full text and one Block per recognised text block, built from that block's
 * bounding box. The frame is closed only after the listener returns, so the listener runs while
 * the frame is still held.
 */
package app.camera.runtime;

import androidx.camera.core.ImageProxy;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.text.Text;

import java.util.ArrayList;
import java.util.List;

import app.camera.TextImageAnalyzer;
import ocr.OcrResult;

/**
 * Text recognised in a frame: hands the text and its blocks' boxes to the analyzer's
 * listener, then closes the frame.
 */
public final class TextRecognizedListener implements OnSuccessListener<Text> {
    public final TextImageAnalyzer analyzer;
    public final ImageProxy imageProxy;

    public TextRecognizedListener(TextImageAnalyzer analyzer, ImageProxy imageProxy) {
        this.analyzer = analyzer;
        this.imageProxy = imageProxy;
    }

    @Override
    public final void onSuccess(Text text) {
        List<OcrResult.Block> blocks = new ArrayList<>();
        // A result with no text blocks gives an empty list, and the listener is still called with
        // it.
        for (Text.TextBlock block : text.getTextBlocks()) {
            blocks.add(new OcrResult.Block(block.getBoundingBox()));
        }
        analyzer.listener.onResult(new OcrResult(text.getText(), blocks));
        imageProxy.close();
    }
}
