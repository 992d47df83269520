/*
 * Holds a byte buffer with a line index built over it and writes single lines from it, and offers
 * static checks that count data as binary when a NUL byte appears in its first 8000 bytes.
 */
package abcd;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class LineBytes extends AbstractText {
   public static final LineBytes EMPTY = new LineBytes(new byte[0]);
   protected final byte[] bytes;
   protected final LineIndex lineIndex;

   public LineBytes(byte[] b) {
      this.bytes = b;
      this.lineIndex = BinaryUtils.buildLineIndex(b, 0, b.length);
   }

   /**
    * Line n spans index entries n + 1 to n + 2, so the index holds two entries more than size()
    * lines.
    */
   private int lineEnd(int n) {
      return this.lineIndex.get(n + 2);
   }

   private int lineStart(int n) {
      return this.lineIndex.get(n + 1);
   }

   /**
    * Keeps reading until 8000 bytes or end of stream, since one read may return fewer bytes; the
    * bytes read are consumed from the stream.
    */
   public static boolean isBinaryStream(InputStream stream) throws IOException {
      int maxSize = 8000;
      byte[] b = new byte[maxSize];

      int total;
      int count;
      for(total = 0; total < maxSize && (count = stream.read(b, total, maxSize - total)) != -1; total += count) {
      }

      return containsNul(b, total);
   }

   public static boolean containsNul(byte[] data, int length) {
      int maxSize = 8000;
      int max = length;
      if (length > maxSize) {
         max = maxSize;
      }

      for(int i = 0; i < max; ++i) {
         if (data[i] == 0) {
            return true;
         }
      }

      return false;
   }

   public static boolean isBinary(byte[] data) {
      return containsNul(data, data.length);
   }

   /**
    * A last line end of 0 means the buffer holds no bytes, which counts as lacking the newline.
    */
   public boolean lacksTrailingNewline() {
      int lastLineEnd = this.lineIndex.get(this.lineIndex.size() - 1);
      if (lastLineEnd == 0) {
         return true;
      } else {
         return this.bytes[lastLineEnd - 1] != 10;
      }
   }

   public void writeLine(OutputStream output, int lineNumber) throws IOException {
      int s = this.lineStart(lineNumber);
      int e = this.lineEnd(lineNumber);
      int lineLength = e;
      // Drops a trailing newline byte 10 when present; other bytes, such as a carriage return, are
      // written.
      if (this.bytes[e - 1] == 10) {
         lineLength = e - 1;
      }

      int lLength = lineLength - s;
      output.write(this.bytes, s, lLength);
   }

   @Override
   public int size() {
      return this.lineIndex.size() - 2;
   }
}
