/*
 * Binds the shared HMAC logic to an MD5 digest and reports the name hmac-md5, giving 16-byte tags.
 */
package com.jcraft.jsch.jcraft;

import com.jcraft.jsch.MAC;

import java.security.MessageDigest;

public class HMACMD5 extends HMAC implements MAC{
  public HMACMD5(){
    MessageDigest md5=null;
    try{ 
      md5=MessageDigest.getInstance("MD5");
    }
    catch(Exception e){
      System.err.println(e);
    }
    setH(md5);
  }

  public String getName(){
    return "hmac-md5";
  }
}
