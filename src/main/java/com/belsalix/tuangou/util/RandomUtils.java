/*
 * Makes random four-digit strings from one shared Random.
 */
package com.belsalix.tuangou.util;

import java.util.Random;

/**
 * 随机数工具类
 */
public final class RandomUtils {
	private static final Random random = new Random();

	/** Four random digits, e.g. "0427", appended to the order number. */
	public static String randomSuffix() {
		// nextInt(10000) gives 0 to 9999, and %04d pads with zeros, so 7 becomes "0007".
		return String.format("%04d", random.nextInt(10000));
	}
}
