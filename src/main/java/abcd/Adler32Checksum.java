package abcd;

/** Adler-32 checksum. */
public final class Adler32Checksum implements Checksum {
  private long a;

  private long b;

  /** Create a new, clean checksum with the initial seed value. */
  public Adler32Checksum() {
    a = 1;
    b = 0;
  }

  @Override
  public void reset() {
    a = 1;
    b = 0;
  }

  /**
   * Low 16 bits seed a and the next 16 bits seed b, so getValue returns the seed's low 32 bits.
   */
  @Override
  public void setValue(final long seed) {
    a = seed & 0xffff;
    b = (seed >> 16) & 0xffff;
  }

  /**
   * After reset this returns 1 (b = 0, a = 1).
   */
  @Override
  public long getValue() {
    return (b << 16) | a;
  }

  /** {@inheritDoc} */
  @Override
  public void update(final byte[] buf, final int off, final int len) {
    // A single byte is reduced at once, skipping the block loops.
    if (len == 1) {
      a += buf[off] & 0xff;
      b += a;
      // 65521 is the largest prime below 2^16.
      a %= 65521L;
      b %= 65521L;
      return;
    }

    // 5552 bytes is the longest run that cannot overflow before the modulo
    final int blocks = len / 5552;
    final int rest = len % 5552;
    int n;

    int offset = off;
    for (int i = 0; i < blocks; ++i) {
      for (n = 5552; n > 0; --n) {
        a += (int) buf[offset++] & 0xff;
        b += a;
      }
      a %= 65521L;
      b %= 65521L;
    }

    for (n = rest; n > 0; --n) {
      a += (int) buf[offset++] & 0xff;
      b += a;
    }
    a %= 65521L;
    b %= 65521L;
  }
}
