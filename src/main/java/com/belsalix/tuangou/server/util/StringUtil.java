/*
 * Treats null, empty and whitespace-only strings as blank, trimming before the empty check.
 */
package com.belsalix.tuangou.server.util;

public final class StringUtil {
    
    public static boolean isBlank(String str){
    	return str == null || "".equals(str.trim());
    }
}
