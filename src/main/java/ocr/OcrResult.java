/*
 * Holds the text recognised in one frame, both as the whole string and as blocks, each with its
 * bounding box.
 */
package ocr;

import android.graphics.Rect;

import java.util.List;

/**
 * The text recognised in one frame: the whole text and its blocks with their boxes.
 */
public final class OcrResult {

    /**
     * Both fields are final and set only by the constructor; the list is stored as given.
     */
    public final String text;
    public final List<Block> blocks;

    public OcrResult(String text, List<Block> blocks) {
        this.text = text;
        this.blocks = blocks;
    }

    public List<Block> getBlocks() {
        return blocks;
    }

    public static final class Block {

        /**
         * The block's box in the coordinates the recogniser reported.
         */
        public final Rect bounds;

        public Block(Rect bounds) {
            this.bounds = bounds;
        }
    }
}
