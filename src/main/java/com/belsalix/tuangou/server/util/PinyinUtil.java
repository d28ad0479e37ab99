/*
 * Turns Chinese characters into lowercase pinyin without tones through pinyin4j, and derives an
 * uppercase index letter from that pinyin. One output format is built on first use and reused by
 * every later call.
 */
package com.belsalix.tuangou.server.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * 汉字转拼音(排序、分组用)
 */
public final class PinyinUtil {

	private static HanyuPinyinOutputFormat format;

	private static HanyuPinyinOutputFormat getFormat() {
		if (format == null) {
			format = new HanyuPinyinOutputFormat();
			format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
			format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
			format.setVCharType(HanyuPinyinVCharType.WITH_V);
		}
		return format;
	}

	/**
	 * 全拼(小写，无声调)，非汉字原样保留
	 */
	public static String toPinyin(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			String[] pinyins = null;
			try {
				// Non-Chinese characters give null and are appended unchanged; a character with
				// several readings contributes only its first one.
				pinyins = PinyinHelper.toHanyuPinyinStringArray(c, getFormat());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (pinyins != null && pinyins.length > 0) {
				sb.append(pinyins[0]);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * 拼音首字母(大写)，非字母为"#"
	 */
	public static String getInitial(String text) {
		String pinyin = toPinyin(text);
		if (pinyin == null || "".equals(pinyin)) {
			return "#";
		}
		char c = Character.toUpperCase(pinyin.charAt(0));
		// Empty text, or text starting with a digit or symbol, goes to the "#" group; "北京" gives
		// "B".
		return (c >= 'A' && c <= 'Z') ? String.valueOf(c) : "#";
	}
}
