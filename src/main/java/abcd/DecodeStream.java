/*
 * Holds the input and output buffers, positions and byte counters that a CodeReader and a
 * BlockState work on, since each is constructed with this stream. The decode methods build a fresh
 * decoder object and delegate to it. flushOutput moves decoded bytes from the BlockState window
 * into outBuffer. readBytes copies raw input to a caller and feeds the checksum when the block
 * state enables it. Both dereference bufferState without a check, so decodeBlock must run before
 * either of them.
 */
package abcd;

@Deprecated
public class DecodeStream {
   public String label;
   public byte[] inBuffer;
   public byte[] outBuffer;
   public long totalWritten;
   public long totalRead;
   public int bufferPos;
   public int available;
   public int outRemaining;
   public int outPos;
   int mark;
   CodeReader lengthDecoder;
   BlockState bufferState;
   Checksum source;

   /**
    * Defaults to an Adler32Checksum as the checksum source.
    */
   public DecodeStream() {
      this(new Adler32Checksum());
   }

   public DecodeStream(Checksum checksum) {
      this.source = checksum;
   }

   public int readSegment(int mode) {
      return this.readSegmentLimited(mode, 15);
   }

   public int readSegmentLimited(int mode, int bits) {
      return this.decodeBlock(mode, bits, false);
   }

   /**
    * Each call replaces bufferState, discarding any earlier window. With negate set, the width is
    * passed as a negative value, so bits 15 becomes -15.
    */
   public int decodeBlock(int mode, int bits, boolean negate) {
      this.bufferState = new BlockState(this);
      return this.bufferState.decode(mode, negate ? -bits : bits);
   }

   public int readDefault() {
      return this.readCodes(15);
   }

   /**
    * Returns -2 until decodeCode has created a lengthDecoder.
    */
   public int decodeLength(int mode) {
      return this.lengthDecoder == null ? -2 : this.lengthDecoder.readLength(mode);
   }

   public int readCodes(int mode) {
      return this.decodeCode(mode, false);
   }

   public int decodeCode(int mode, boolean negate) {
      this.lengthDecoder = new CodeReader(this);
      return this.lengthDecoder.read(negate ? -mode : mode);
   }

   /**
    * Returns -2 until decodeBlock has created a bufferState.
    */
   public int readWindow(int mode) {
      return this.bufferState == null ? -2 : this.bufferState.readAt(mode);
   }

   /**
    * Copies min(pending, outRemaining) bytes. For example, pending 100 and outRemaining 40 copies
    * 40, moves outPos and readPos on by 40 and leaves pending 60.
    */
   public void flushOutput() {
      int count = this.bufferState.pending;
      if (count > this.outRemaining) {
         count = this.outRemaining;
      }

      if (count != 0) {
         if (this.bufferState.window.length > this.bufferState.readPos && this.outBuffer.length > this.outPos && this.bufferState.window.length >= this.bufferState.readPos + count && this.outBuffer.length >= this.outPos + count) {
            ;
         }

         System.arraycopy(this.bufferState.window, this.bufferState.readPos, this.outBuffer, this.outPos, count);
         this.outPos += count;
         BlockState state = this.bufferState;
         state.readPos += count;
         this.totalWritten += (long)count;
         this.outRemaining -= count;
         state = this.bufferState;
         state.pending -= count;
         // Once the window is drained, readPos goes back to 0 so the next fill starts at the
         // window's beginning.
         if (this.bufferState.pending == 0) {
            this.bufferState.readPos = 0;
         }

      }
   }

   /**
    * Copies at most available bytes, so available 10 with length 25 copies 10. It returns 0
    * without changing state when nothing can be copied.
    */
   public int readBytes(byte[] dest, int offset, int length) {
      if (this.available <= length) {
         length = this.available;
      }

      if (length == 0) {
         return 0;
      } else {
         this.available -= length;
         // The checksum sees exactly the range copied below, read before bufferPos advances.
         if (this.bufferState.checksumEnabled != 0) {
            this.source.update(this.inBuffer, this.bufferPos, length);
         }

         System.arraycopy(this.inBuffer, this.bufferPos, dest, offset, length);
         this.bufferPos += length;
         this.totalRead += (long)length;
         return length;
      }
   }
}
