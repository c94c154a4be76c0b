// Stand-in for ML Kit's input image (ML Kit's recognizer is Android native code): it keeps the
// frame as a java.awt image turned upright, for the stand-in recognizer's tesseract.
package com.google.mlkit.vision.common;

import android.media.Image;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public final class InputImage {
    private final BufferedImage upright;

    /** The image turned clockwise by rotationDegrees (0, 90, 180 or 270). */
    private InputImage(BufferedImage image, int rotationDegrees) {
        // Angles other than 0, 90, 180 and 270 are not rejected as ML Kit does: 45 gives 45 / 90 =
        // 0, no turn.
        AffineTransform turn = AffineTransform.getQuadrantRotateInstance(rotationDegrees / 90);
        Rectangle2D bounds = turn.createTransformedShape(new Rectangle(image.getWidth(), image.getHeight())).getBounds2D();
        turn.preConcatenate(AffineTransform.getTranslateInstance(-bounds.getX(), -bounds.getY()));
        upright = new AffineTransformOp(turn, AffineTransformOp.TYPE_NEAREST_NEIGHBOR).filter(image, null);
    }

    /** A YUV_420_888 frame: its luminance plane is read. */
    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        // Only the luminance plane is kept, as greyscale, and the image format is not checked,
        // where ML Kit also takes JPEG frames.
        Image.Plane luma = image.getPlanes()[0];
        int w = image.getWidth();
        BufferedImage grey = new BufferedImage(w, image.getHeight(), BufferedImage.TYPE_BYTE_GRAY);
        byte[] pixels = ((DataBufferByte) grey.getRaster().getDataBuffer()).getData();
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = luma.getBuffer().get(i / w * luma.getRowStride() + i % w * luma.getPixelStride());
        }
        return new InputImage(grey, rotationDegrees);
    }

    /** Not ML Kit API: the upright image the stand-in recognizer reads. */
    public BufferedImage getUprightImage() {
        return upright;
    }
}
