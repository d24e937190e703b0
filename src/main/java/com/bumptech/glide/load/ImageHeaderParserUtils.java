/*
 * Asks a list of image header parsers, in list order, for an image's orientation or type, and
 * returns the first answer that is not the not-found value (-1 for orientation, UNKNOWN for type).
 * The source can be a file descriptor, a stream or a byte buffer. Each public method wraps its
 * source in a small callback (OrientationParser or TypeParser), and getFirstOrientation or
 * getFirstType loops over the parsers calling it. Descriptor sources are rewound and reopened for
 * each parser, and streams are marked once and reset after each parser, so every parser starts
 * from the same position. An IOException from a parser ends the search and propagates to the
 * caller.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import pool.ByteArrayPool;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import stream.PooledBufferedInputStream;

public final class ImageHeaderParserUtils {
  /**
   * Each parser gets its own buffered stream over the descriptor, rewound to the start. In finally
   * the stream is closed and the descriptor rewound again, so the next parser and later readers
   * begin at offset 0 even after a parser throws.
   */
  public static int getOrientation(List<ImageHeaderParser> list, ParcelFileDescriptorRewinder rewinder, ByteArrayPool byteArrayPool) throws IOException {
    return getFirstOrientation(list, new OrientationParser() {
      @Override
      public int parseOrientation(ImageHeaderParser parser) throws IOException {
        InputStream inputStream = null;
        try {
          inputStream = new PooledBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
          return parser.getOrientation(inputStream, byteArrayPool);
        } finally {
          // A failure to close is swallowed so it cannot replace the parser's result or its
          // exception.
          if (inputStream != null)
            try {
              inputStream.close();
            } catch (IOException iOException) {}
          rewinder.rewindAndGet();
        } 
      }
    });
  }
  
  /**
   * A null stream gives -1 without consulting any parser. A stream without mark support is wrapped
   * in a pooled buffered stream so that it can be reset between parsers.
   */
  public static int getOrientation(List<ImageHeaderParser> list, InputStream inputStream, ByteArrayPool byteArrayPool) throws IOException {
    InputStream inputStream2 = inputStream;
    if (inputStream == null)
      return -1; 
    inputStream = inputStream2;
    if (!inputStream2.markSupported())
      inputStream = new PooledBufferedInputStream(inputStream2, byteArrayPool); 
    // Each parser may read up to 5 MB before the stream is reset for the next one.
    inputStream.mark(5242880);
    InputStream inputStream1 = inputStream;
    return getFirstOrientation(list, new OrientationParser() {
          @Override
          public int parseOrientation(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getOrientation(inputStream1, byteArrayPool);
            } finally {
              // The reset is in finally, so a parser that throws or stops partway still leaves the
              // stream at the mark for the caller.
              inputStream1.reset();
            } 
          }
        });
  }
  
  /**
   * Returns the first result other than -1; an empty list, or a list where every parser answers
   * -1, gives -1. For example, answers [-1, 6, 3] return 6, and the third parser is never called.
   */
  private static int getFirstOrientation(List<ImageHeaderParser> parsers, OrientationParser orientationParser) throws IOException {
    int size = parsers.size();
    for (int i = 0; i < size; i++) {
      int o = orientationParser.parseOrientation(parsers.get(i));
      if (o != -1)
        return o; 
    } 
    return -1;
  }
  
  /**
   * Uses the same per-parser rewind, reopen and close as the descriptor overload of
   * getOrientation, but asks each parser for the type.
   */
  public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, ParcelFileDescriptorRewinder rewinder, ByteArrayPool byteArrayPool) throws IOException {
    return getFirstType(parsers, new TypeParser() {
          @Override
          public ImageHeaderParser.ImageType parseType(ImageHeaderParser parser) throws IOException {
            InputStream inputStream = null;
            try {
              inputStream = new PooledBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
              return parser.getType(inputStream);
            } finally {
              if (inputStream != null)
                try {
                  inputStream.close();
                } catch (IOException iOException) {} 
              rewinder.rewindAndGet();
            } 
          }
        });
  }
  
  /**
   * A null stream yields UNKNOWN. Otherwise the stream is made markable, marked, and reset after
   * each parser, as in the stream overload of getOrientation.
   */
  public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, InputStream inputStream, ByteArrayPool byteArrayPool) throws IOException {
    InputStream inputStream2 = inputStream;
    if (inputStream == null)
      return ImageHeaderParser.ImageType.UNKNOWN; 
    inputStream = inputStream2;
    if (!inputStream2.markSupported())
      inputStream = new PooledBufferedInputStream(inputStream2, byteArrayPool); 
    // Each parser may read up to 5 MB before the stream is reset for the next one.
    inputStream.mark(5242880);
    InputStream inputStream1 = inputStream;
    return getFirstType(parsers, new TypeParser() {
          @Override
          public ImageHeaderParser.ImageType parseType(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getType(inputStream1);
            } finally {
              inputStream1.reset();
            } 
          }
        });
  }
  
  /**
   * The buffer goes to each parser as given, and no position is saved or restored here. A null
   * buffer yields UNKNOWN.
   */
  public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, final ByteBuffer byteBuffer) throws IOException {
    if (byteBuffer == null)
      return ImageHeaderParser.ImageType.UNKNOWN; 
    return getFirstType(parsers, new TypeParser() {
          @Override
          public ImageHeaderParser.ImageType parseType(ImageHeaderParser parser) throws IOException {
            return parser.getType(byteBuffer);
          }
        });
  }
  
  /**
   * Works like getFirstOrientation, with UNKNOWN as the not-found value and the same stop at the
   * first other answer.
   */
  private static ImageHeaderParser.ImageType getFirstType(List<ImageHeaderParser> parsers, TypeParser typeParser) throws IOException {
    int size = parsers.size();
    for (int i = 0; i < size; i++) {
      ImageHeaderParser.ImageType imageType = typeParser.parseType(parsers.get(i));
      if (imageType != ImageHeaderParser.ImageType.UNKNOWN)
        return imageType; 
    } 
    return ImageHeaderParser.ImageType.UNKNOWN;
  }
  
  /**
   * These callbacks let one loop serve every source kind, because each implementation reads from,
   * and resets, its own source.
   */
  private static interface OrientationParser {
    int parseOrientation(ImageHeaderParser parser) throws IOException;
  }
  
  private static interface TypeParser {
    ImageHeaderParser.ImageType parseType(ImageHeaderParser parser) throws IOException;
  }
}
