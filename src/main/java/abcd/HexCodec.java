/*
 * Writes bytes as pairs of digits from a sixteen-entry table, and fills the reverse lookup table
 * once, from the constructor.
 */
package abcd;

import java.io.OutputStream;

public class HexCodec {
   protected final byte[] encodeDigits = new byte[]{48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 97, 98, 99, 100, 101, 102};
   /**
    * Indexed by a digit byte to get the digit's position in encodeDigits; slots that are never
    * filled stay 0.
    */
   protected final byte[] decodeTable = new byte[128];

   public HexCodec() {
      this.initDecodeTable();
   }

   public int encode(byte[] data, int off, int length, OutputStream out) {
      try {
         for(int i = off; i < off + length; ++i) {
            // Masking with 255 maps negative bytes into 0..255, so both indices stay within 0..15;
            // byte -1 becomes 255 and writes digit 15 twice.
            int v = data[i] & 255;
            out.write(this.encodeDigits[v >>> 4]);
            out.write(this.encodeDigits[v & 15]);
         }

         // The count is digits written, two per byte, so length 3 returns 6.
         return length * 2;
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   public void initDecodeTable() {
      for(int i = 0; i < this.encodeDigits.length; ++i) {
         this.decodeTable[this.encodeDigits[i]] = (byte)i;
      }

      this.decodeTable[65] = this.decodeTable[97];
      this.decodeTable[66] = this.decodeTable[98];
      this.decodeTable[67] = this.decodeTable[99];
      this.decodeTable[68] = this.decodeTable[100];
      this.decodeTable[69] = this.decodeTable[101];
      this.decodeTable[70] = this.decodeTable[102];
   }

   // rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
