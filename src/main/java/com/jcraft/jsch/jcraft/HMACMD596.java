package com.jcraft.jsch.jcraft;

public class HMACMD596 extends HMACMD5{
  @Override
    public int FH() {
	return 12;
    }
  @Override
    public void Hw(byte[] output, int offset) {
	// The full 16-byte tag goes into Zo, and only its first 12 bytes are output.
	super.Hw(Zo, 0);
	System.arraycopy(Zo, 0, output, offset, 12);
    }
    private final byte[] Zo=new byte[16];
}
