// Stand-in for ML Kit's recognised-text result (ML Kit's recognizer is Android native code; this
// one is built from Debian's tesseract output).
package com.google.mlkit.vision.text;

import android.graphics.Rect;

import java.util.List;
import java.util.stream.Collectors;

/** Blocks: tesseract's blocks; a block's text holds its lines, joined by newlines; its box bounds its words. */
public class Text {
    private final List<TextBlock> blocks;

    Text(List<TextBlock> blocks) {
        this.blocks = blocks;
    }

    public String getText() {
        return blocks.stream().map(TextBlock::getText).collect(Collectors.joining("\n"));
    }

    public List<TextBlock> getTextBlocks() {
        return blocks;
    }

    /**
     * Unlike ML Kit's TextBlock, this has no lines, elements, corner points or language, only text
     * and a box.
     */
    public static class TextBlock {
        String text;
        String lastLine;
        final Rect boundingBox;

        TextBlock(String word, String line, Rect box) {
            text = word;
            lastLine = line;
            boundingBox = box;
        }

        public String getText() {
            return text;
        }

        public Rect getBoundingBox() {
            return boundingBox;
        }
    }
}
