/*
 * Produces MD5 digests as hex strings: sign hashes sorted parameters wrapped in a secret, and the
 * other two methods hash a single string under a chosen charset.
 */
package com.taobao.phenix.impl;

import java.security.MessageDigest;
import java.util.Iterator;
import java.util.TreeMap;

public  class StringHelper {
  /**
   * Emits two hex digits per byte, zero-padded and uppercased, e.g. bytes {0x0A, -1} give "0AFF",
   * so an MD5 digest always yields 32 characters.
   */
  private static String byte2hex(byte[] b)  { 
    StringBuffer sb = new StringBuffer();
    String stmp = "";
    
    for (int n = 0; n < b.length; n++) {
      stmp = (Integer.toHexString(b[n] & 0xFF));
      
      if (stmp.length() == 1)             {
        sb.append("0");
        sb.append(stmp);
      }
      else {
        sb.append(stmp);
      }
    }
    
    return sb.toString().toUpperCase();
  }
  
  public static  String sign(TreeMap<String, String> params,String secret) {
    if (params == null) return null;

    Iterator<String> it=params.keySet().iterator();
    String key=null;
    // The hashed text is the secret, then each key directly followed by its value in the TreeMap's
    // ascending key order, then the secret again, e.g. {b=2, a=1} with secret s gives "sa1b2s".
    StringBuffer query= new StringBuffer(secret);
    while(it.hasNext()) {
      key=it.next();
      query.append(key).append(params.get(key));
    }

    query.append(secret);

    try
    {
      MessageDigest md = MessageDigest.getInstance("MD5");
      byte[] bytes = md.digest(query.toString().getBytes("utf-8"));
      return byte2hex(bytes);
    }
    catch (Exception e) 
    {
      // Any failure, such as an unknown digest or charset, becomes a RuntimeException without the
      // original cause.
      throw new RuntimeException("sign error !");
    }
  }

  //privatekey 按 gbk 编码
  public static  String signgbk(String privatekey) {
    if (privatekey == null) return null;

    try
    {
      MessageDigest md = MessageDigest.getInstance("MD5");
      byte[] bytes = md.digest(privatekey.getBytes("gbk"));
      // Produces the same 32-character digest form as sign, but in lowercase.
      return byte2hex(bytes).toLowerCase();
    }
    catch (Exception e) 
    {
      throw new RuntimeException("sign error !");
    }
  }
  
  public static  String signutf8(String privatekey) {
    if (privatekey == null) return null;

    try
    {
      MessageDigest md = MessageDigest.getInstance("MD5");
      byte[] bytes = md.digest(privatekey.getBytes("utf-8"));
      return byte2hex(bytes).toLowerCase();
    }
    catch (Exception e) 
    {
      throw new RuntimeException("sign error !");
    }
  }
}
