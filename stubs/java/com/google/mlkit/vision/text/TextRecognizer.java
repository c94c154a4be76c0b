// Stand-in for ML Kit's text recognizer (its recognizer is Android native code): it hands the
// image to Debian's tesseract (tesseract-ocr, tesseract-ocr-eng) and builds text blocks, grouped as
// tesseract's blocks, with the boxes of their words.
package com.google.mlkit.vision.text;

import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class TextRecognizer {
    private final ExecutorService executor = Executors.newSingleThreadExecutor(work -> {
        Thread thread = new Thread(work, "tesseract");
        thread.setDaemon(true);
        return thread;
    });

    /** Recognises off the main thread; the task's listeners run on the main thread. */
    public Task<Text> process(InputImage image) {
        return Tasks.call(executor, () -> recognize(image));
    }

    public void close() {
        executor.shutdown();
    }

    static Text recognize(InputImage image) throws IOException, InterruptedException {
        File png = File.createTempFile("ocr", ".png");
        try {
            ImageIO.write(image.getUprightImage(), "png", png);
            Process tesseract = new ProcessBuilder("tesseract", png.getPath(), "stdout", "tsv")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            // Columns: level, page, block, paragraph, line, word, left, top, width, height,
            // confidence, text. Level 5 rows are words.
            Map<String, Text.TextBlock> blocks = new LinkedHashMap<>();
            try (BufferedReader rows = new BufferedReader(new InputStreamReader(tesseract.getInputStream()))) {
                for (String row; (row = rows.readLine()) != null; ) {
                    String[] f = row.split("\t");
                    // The header row fails the level test, and a row whose text column is empty
                    // has only 11 fields, because split drops trailing empty strings.
                    if (f.length < 12 || !f[0].equals("5") || f[11].isBlank()) {
                        continue;
                    }
                    String word = f[11].trim();
                    String line = f[3] + "." + f[4];
                    int left = Integer.parseInt(f[6]);
                    int top = Integer.parseInt(f[7]);
                    Rect box = new Rect(left, top, left + Integer.parseInt(f[8]), top + Integer.parseInt(f[9]));
                    Text.TextBlock block = blocks.putIfAbsent(f[2], new Text.TextBlock(word, line, box));
                    if (block != null) {
                        // Lines are told apart by paragraph and line number, so words keyed 1.1,
                        // 1.1, 1.2 give "a b\nc", and the box grows to cover each word.
                        block.text += (line.equals(block.lastLine) ? " " : "\n") + word;
                        block.lastLine = line;
                        block.boundingBox.union(box);
                    }
                }
            }
            if (tesseract.waitFor() != 0) {
                throw new IOException("tesseract failed");
            }
            return new Text(new ArrayList<>(blocks.values()));
        } finally {
            png.delete();
        }
    }
}
