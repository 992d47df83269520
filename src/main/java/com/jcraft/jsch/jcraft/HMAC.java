package com.jcraft.jsch.jcraft;

import java.security.MessageDigest;

/**
 * Incremental HMAC over a supplied digest with a fixed 64-byte block. init sets the key, update
 * feeds data, and doFinal writes the tag.
 */
public class HMAC{
  private byte[] j6=null;
  private byte[] DW;
  private MessageDigest FH=null;
  private int Hw=0;

  HMAC(){
    DW=null;
    FH=null;
    Hw=0;
    v5=new byte[4];
  }

  protected void setH(MessageDigest digest) {
    this.FH=digest;
    this.Hw=digest.getDigestLength();
  }

  public int getBlockSize(){
    return Hw;
  }

    public void doFinal(byte[] byBuff, int nStart){
	byte[] bByte;
	bByte=FH.digest();
	FH.update(DW, 0, 64);
	FH.update(bByte, 0, Hw);
	try{
	    FH.digest(byBuff, nStart, Hw);
	}
	catch(Exception e){ }
	// Re-primes the digest with the inner pad, so the next message can be fed without calling init
	// again.
	FH.update(j6, 0, 64);
    }

  public void init(byte[] key) throws Exception{
    FH.reset();

    // Keys longer than the digest output are cut to that length before padding.
    if(key.length>Hw){
      byte[]  temp=new byte[Hw];
      System.arraycopy(key, 0, temp, 0, Hw);
      key=temp;
    }

    if(key.length>64){
      FH.update(key, 0, key.length);
      key=FH.digest();
    }

    byte[] ipad =new byte[64];
    this.j6=ipad;
    System.arraycopy(key, 0, ipad, 0, key.length);
    byte[] opad =new byte[64];
    this.DW=opad;
    System.arraycopy(key, 0, opad, 0, key.length);

    for(int i=0; i<64; i++){
      this.j6[i]^=0x36;
      this.DW[i]^=0x5c;
    }

    FH.update(this.j6, 0, 64);
  }

  public void update(byte[] foo, int start, int len){
    FH.update(foo, start, len);
  }

  private final byte[] v5;
  /**
   * Feeds foo as four big-endian bytes, so 258 becomes 00 00 01 02.
   */
  public void update(int foo){
    v5[0]=(byte)(foo>>>24);
    v5[1]=(byte)(foo>>>16);
    v5[2]=(byte)(foo>>>8);
    v5[3]=(byte)foo;
    update(v5, 0, 4);
  }
}
