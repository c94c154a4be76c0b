/*
 * Asks a list of ImageHeaderParsers, in list order, for an image's orientation or type and returns
 * the first definite answer. The stream variants a and b make the stream markable, wrapping it in
 * a MarkableInputStream backed by the pool when needed. They mark it and rewind it after each
 * parser, so every parser starts reading from the same byte. c queries a ByteBuffer with no mark
 * or reset.
 */
package com.bumptech.glide.load;

import buffer.BufferPool;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import stream.MarkableInputStream;

public final class a_2 {
    /**
     * Returns the first orientation other than -1; a null stream, an empty list, or a list where
     * every parser gives -1 yields -1.
     */
    public static int a(BufferPool pool, InputStream inputStream, List<ImageHeaderParser> list) throws IOException {
        if (inputStream == null) {
            return -1;
        }
        if (!inputStream.markSupported()) {
            inputStream = new MarkableInputStream(inputStream, pool);
        }
        // Lets each parser read up to 5 MB before the stream is rewound.
        inputStream.mark(5242880);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = list.get(i);
            try {
                int orientation = imageHeaderParser.getOrientation(inputStream, pool);
                if (orientation != -1) {
                    return orientation;
                }
            } finally {
                // Runs even when a parser returns or throws, so the stream is left at the mark; an
                // exception still propagates after the reset.
                inputStream.reset();
            }
        }
        return -1;
    }

    public static ImageHeaderParser.ImageType b(BufferPool pool, InputStream inputStream, List<ImageHeaderParser> list) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!inputStream.markSupported()) {
            inputStream = new MarkableInputStream(inputStream, pool);
        }
        // Lets each parser read up to 5 MB before the stream is rewound.
        inputStream.mark(5242880);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = list.get(i);
            try {
                ImageHeaderParser.ImageType type = imageHeaderParser.getType(inputStream);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                inputStream.reset();
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * A null buffer or an empty list gives UNKNOWN.
     */
    public static ImageHeaderParser.ImageType c(List<ImageHeaderParser> list, ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType type = list.get(i).getType(byteBuffer);
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
