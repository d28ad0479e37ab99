/*
 * Formats phone numbers, prices, titles and file sizes for display. The phone check is shared by
 * isPhoneNumber and formatPhone, and prices pass through PriceUtil as whole cents.
 */
package com.belsalix.tuangou.util;

import com.belsalix.tuangou.server.util.PriceUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public final class StringUtils {
	/**
	 * Accepts any 11 digits that start with 1, a looser rule than the phone check in DateUtils.
	 */
	private static final Pattern PHONE_PATTERN = Pattern.compile("^1\\d{10}$");

	/** 是否为11位手机号码, e.g. "13800138000" */
	public static boolean isPhoneNumber(String text) {
		return text != null && PHONE_PATTERN.matcher(text.trim()).matches();
	}

	/** 手机号码分段显示, e.g. "13800138000" gives "138 0013 8000"; other text is returned as is. */
	public static String formatPhone(String phone) {
		if (!isPhoneNumber(phone)) {
			return phone;
		}
		// The trimmed text is cut, so " 13800138000 " still formats; the pattern guarantees
		// exactly 11 characters.
		String number = phone.trim();
		return number.substring(0, 3) + " " + number.substring(3, 7) + " " + number.substring(7);
	}

	/** 价格显示, in yuan: 25.5 gives "25.5", 25.0 gives "25". */
	public static String formatPrice(float price) {
		// Rounding to whole cents keeps float error out of the price: a value just under 2550
		// cents still becomes 2550.
		return PriceUtil.centsToYuan(Math.round(price * 100));
	}

	/** 标题显示: null gives "", other titles are trimmed. */
	public static String formatTitle(String title) {
		return title == null ? "" : title.trim();
	}

	/** 文件大小显示, e.g. 1536 gives "1.50KB". */
	public static String formatFileSize(long size) {
		DecimalFormat format = new DecimalFormat("#0.00");
		// Sizes under 1024 show the raw count, so 500 gives "500B"; larger sizes get two decimals,
		// so 3 MiB gives "3.00MB".
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return format.format(size / 1024.0) + "KB";
		} else if (size < 1024 * 1024 * 1024) {
			return format.format(size / (1024.0 * 1024)) + "MB";
		}
		return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
	}

	/** 文件或目录的总大小; a missing file gives 0. */
	public static long getFileSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		// listFiles gives null when the directory cannot be read, and such a directory then adds
		// 0.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getFileSize(child);
			}
		}
		return size;
	}
}
