/*
 * Receives OCR results and zoom changes. While AppState.overlayEnabled is set, a result with
 * blocks draws the first block's box, shows resultPanel and copies the text and that box into
 * AppState. A result with no blocks hides both panels. Zoom changes go to ZoomVisibilityRunnable
 * on the UI thread.
 */
package app.camera;

import android.graphics.Rect;
import android.view.View;

import com.bradator.secure.ioscamera.ui.activities.MainActivity;

import listeners.OcrListener;
import ocr.OcrResult;
import state.AppState;
import viewbinding.CameraScreenBinding;

public final class OcrResultListener implements OcrListener {
    public final MainActivity activity;

    @Override
    public final void onResult(OcrResult OCRResult) {
        // With the overlay off, results are ignored and the panels keep their current visibility.
        if (AppState.overlayEnabled) {
            if (OCRResult.getBlocks().size() > 0) {
                CameraScreenBinding binding = MainActivity.binding;
                MainActivity.Companion.getBinding().boundingBoxView.setRect(((OcrResult.Block) OCRResult.getBlocks().get(0)).bounds);
                // invalidate() makes the box view redraw with the new rectangle.
                MainActivity.Companion.getBinding().boundingBoxView.invalidate();
                MainActivity.Companion.getBinding().resultPanel.setVisibility(View.VISIBLE);
                AppState.ocrText = OCRResult.text;
                Rect bounds = ((OcrResult.Block) OCRResult.getBlocks().get(0)).bounds;
                // Each bound is stored boxed, or null when the block has no Rect; e.g. Rect(10,
                // 20, 110, 70) gives left 10, top 20, width 100, height 50.
                AppState.ocrLeft = bounds != null ? Integer.valueOf(bounds.left) : null;
                Rect topBounds = ((OcrResult.Block) OCRResult.getBlocks().get(0)).bounds;
                AppState.ocrTop = topBounds != null ? Integer.valueOf(topBounds.top) : null;
                Rect widthBounds = ((OcrResult.Block) OCRResult.getBlocks().get(0)).bounds;
                AppState.ocrWidth = widthBounds != null ? Integer.valueOf(widthBounds.width()) : null;
                Rect heightBounds = ((OcrResult.Block) OCRResult.getBlocks().get(0)).bounds;
                AppState.ocrHeight = heightBounds != null ? Integer.valueOf(heightBounds.height()) : null;
            } else {
                CameraScreenBinding binding = MainActivity.binding;
                MainActivity.Companion.getBinding().resultPanel.setVisibility(View.GONE);
                MainActivity.Companion.getBinding().bannerPanel.setVisibility(View.GONE);
            }
        }
    }

    public OcrResultListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onZoomChanged(double level) {
        activity.runOnUiThread(new ZoomVisibilityRunnable(level));
    }
}
