/*
 * Binds the shared HMAC logic to a SHA-1 digest and reports the name hmac-sha1, giving 20-byte
 * tags.
 */
package com.jcraft.jsch.jcraft;

import com.jcraft.jsch.MAC;

import java.security.MessageDigest;

public class HMACSHA1 extends HMAC implements MAC{
  public HMACSHA1(){
    MessageDigest sha1=null;
    try{ 
      sha1=MessageDigest.getInstance("SHA-1");
    }
    catch(Exception e){
      System.err.println(e);
    }
    setH(sha1);
  }

  public String getName(){
    return "hmac-sha1";
  }
}
