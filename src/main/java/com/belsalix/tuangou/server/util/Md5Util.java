/*
 * Hashes text as UTF-8 bytes with MD5 and returns the digest as a lowercase hex string. Null input
 * yields null, and so does a missing algorithm or charset.
 */
package com.belsalix.tuangou.server.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * @Description md5工具
 * */
public final class Md5Util {  
	
	/**
     * MD5加密
     */
    public static String md5(String text) {
        
        String md5Str = null;
        
        if (text != null) {
			try {
				MessageDigest digest = MessageDigest.getInstance("MD5");
				digest.update(text.getBytes("UTF-8"));
				byte[] hash = digest.digest();
				StringBuffer sBuffer = new StringBuffer("");
		
				for (int offset = 0; offset < hash.length; offset++) {
					int j = hash[offset];
					
					// Java bytes are signed, so adding 256 maps -128..-1 to 128..255. For example,
					// byte -1 becomes 255 and is printed as "ff".
					if (j < 0) {
						j += 256;
					}
					
					// Values below 16 get a leading zero, so each byte gives exactly two hex
					// digits and a non-null result is 32 characters long.
					if (j < 16) {
						sBuffer.append("0");
					}
					
					sBuffer.append(Integer.toHexString(j));
		        
				}
		
				md5Str = sBuffer.toString();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
        }
        return md5Str;
    }
}
