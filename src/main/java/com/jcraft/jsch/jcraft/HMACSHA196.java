/*
 * Truncates the hmac-sha1 tag to 12 bytes: the full 20-byte tag goes into a reused buffer, then
 * its first 12 bytes are copied out.
 */
package com.jcraft.jsch.jcraft;

public class HMACSHA196 extends HMACSHA1{
  @Override
    public int getBlockSize() {
	return 12;
    }
  @Override
    public void doFinal(byte[] output, int offset) {
	super.doFinal(Zo, 0);
	System.arraycopy(Zo, 0, output, offset, 12);
    }
  @Override
    public String getName() {
	return "hmac-sha1-96";
    }
    private final byte[] Zo=new byte[20];
}
