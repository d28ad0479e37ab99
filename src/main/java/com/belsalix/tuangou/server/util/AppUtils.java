/*
 * Collects app-wide helpers for device state, package metadata, RSA encryption with a fixed server
 * key, and the order state kept in SharedPreferences. saveForetellInfo calls clearOrderPreferences
 * first, so each new pick starts from an empty set of order keys; when an app instance is passed,
 * both methods also reset the order state held in BelsalixApplication. Most helpers catch their
 * exceptions and return null, false or "", so callers must check for those results.
 */
package com.belsalix.tuangou.server.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.View;

import com.belsalix.tuangou.app.BelsalixApplication;
import com.belsalix.tuangou.server.object.CinemaGoodInfo;
import com.belsalix.tuangou.server.object.CinemaInfo;
import com.belsalix.tuangou.server.object.Foretell;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.crypto.Cipher;

/**
 * 应用公共工具
 */
public final class AppUtils {

	/**
	 * 服务端RSA公钥(X.509, base64)
	 */
	private static final String RSA_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDdxa8cs9sJPGYAWkOrv0CIHAR0KcM04Hd6FCdvp0fH/qsRgZbie5jPuBdgYBy4OYNNfbwy0YLAVPUXe62pBjt5rKXEszHl8sjsHhbTWpFhhZSZCZAOz7x1AABmHrlvauT9UhWPSmwMz4lNd9kQjj7+/uE9OSfxbtUFWXwe5gAN9wIDAQAB";

	/**
	 * 订单相关的临时偏好
	 */
	private static final String[] ORDER_KEYS = { "seatId", "seatInfo", "showdate", "showtime", "foretellId", "hallId",
			"hallName", "offerId", "feeincome", "count", "price", "marketPrice", "goodIDs", "goodType", "preticketId",
			"seltickettype", "dimensional", "descs", "enddate", "temp_orderId", "discountID", "maizuoka_cardType",
			"maizuoka_cardId", "cashCard_cardID", "cashCard_cardType", "cashCard_addPrice", "cashCard_couponCount",
			"cashCard_payLimit" };

	/**
	 * 是否魅族SmartBar设备(Build.hasSmartBar())
	 */
	public static boolean hasMeizuSmartBar() {
		try {
			// hasSmartBar exists only on some vendor builds, so it is looked up by reflection; any
			// failure, including a missing method, counts as no SmartBar.
			Method method = Class.forName("android.os.Build").getMethod("hasSmartBar");
			return ((Boolean) method.invoke(null)).booleanValue();
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 服务是否在运行
	 */
	public static boolean isServiceRunning(Context context, String className) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE lists every running service so that no cap can hide a match; the class
		// name must match exactly.
		List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
		if (services != null) {
			for (ActivityManager.RunningServiceInfo info : services) {
				if (className.equals(info.service.getClassName())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 尚无定位坐标时需要定位
	 */
	public static boolean needsLocationUpdate(SharedPreferences prefs) {
		// A coordinate stored as "0", or never stored because the default is "0", counts as
		// missing; either one missing is enough.
		return "0".equals(prefs.getString("gps_cur_lat", "0")) || "0".equals(prefs.getString("gps_cur_lng", "0"));
	}

	/**
	 * RSA(PKCS#1 v1.5)公钥加密，结果为base64
	 */
	public static String rsaEncrypt(String content) {
		try {
			X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decode(RSA_PUBLIC_KEY, Base64.DEFAULT));
			PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(keySpec);
			// PKCS#1 v1.5 padding limits one call's input to the key size in bytes minus 11.
			// Longer UTF-8 input makes doFinal throw, and the method then returns null.
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			byte[] data = cipher.doFinal(content.getBytes("UTF-8"));
			// NO_WRAP keeps the base64 output on a single line with no line breaks.
			return Base64.encodeToString(data, Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Encodes s as UTF-8 form data, so a space becomes "+". If encoding fails, the input comes
	 * back unchanged.
	 */
	public static String urlEncode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return s;
		}
	}

	/**
	 * 渠道号(UMENG_CHANNEL)
	 */
	public static String getUmengChannel(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// A value of any type in the meta-data is turned into text; a missing entry or a
			// failed lookup gives "".
			if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
				return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 订单时间(yyyy-MM-dd HH:mm:ss)加15分钟，即支付截止时间
	 */
	public static Date parseDatePlus15Minutes(String date) {
		// Parses in the default time zone. Null or unparseable input gives null. For example,
		// 10:50:00 gives 11:05:00, and 23:50:00 rolls over to 00:05:00 of the next day.
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date));
			calendar.add(Calendar.MINUTE, 15);
			return calendar.getTime();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 清除订单临时信息
	 */
	public static void clearOrderPreferences(SharedPreferences prefs, BelsalixApplication app) {
		SharedPreferences.Editor editor = prefs.edit();
		for (String key : ORDER_KEYS) {
			editor.remove(key);
		}
		editor.remove("stamp_num");
		editor.remove("cashCard_cardValue");
		// commit writes synchronously, so the keys are gone before the app-side order info is
		// cleared.
		editor.commit();
		if (app != null) {
			app.clearOrderInfo();
		}
	}

	/**
	 * 保存所选场次信息(选座购票)，数据不全时返回false
	 */
	public static boolean saveForetellInfo(Foretell foretell, CinemaInfo cinema, CinemaGoodInfo good,
			SharedPreferences prefs, BelsalixApplication app) {
		// The check runs before anything is cleared, so a rejected call leaves the previous order
		// state untouched.
		if (foretell == null || cinema == null || good == null || StringUtil.isBlank(foretell.getForetellId())
				|| StringUtil.isBlank(foretell.getPrice()) || StringUtil.isBlank(good.getGoodsId())) {
			return false;
		}
		// Clearing first drops leftovers of an earlier order, such as card data or temp_orderId,
		// that the puts below do not overwrite.
		clearOrderPreferences(prefs, app);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("cinemaId", cinema.getCinemaID());
		editor.putString("cinemaName", cinema.getCinemaName());
		editor.putString("cinemaAddress", cinema.getAddress());
		editor.putString("filmId", foretell.getFilmId());
		editor.putString("filmName", foretell.getFilmName());
		editor.putString("foretellId", foretell.getForetellId());
		editor.putString("hallId", foretell.getHallId());
		editor.putString("hallName", foretell.getHallName());
		editor.putString("showdate", foretell.getShowDate());
		editor.putString("showtime", foretell.getShowTime());
		editor.putString("dimensional", foretell.getDimensional());
		editor.putString("offerId", foretell.getOfferId());
		// A blank fee is stored as "0"; any other value is stored as given.
		editor.putString("feeincome", StringUtil.isBlank(foretell.getFeeincome()) ? "0" : foretell.getFeeincome());
		editor.putString("price", foretell.getPrice());
		editor.putString("marketPrice", foretell.getMarketPrice());
		editor.putString("goodIDs", good.getGoodsId());
		editor.putString("goodType", good.getGoodsType());
		// descs is stored as JSON text, or as "" when the good has none.
		editor.putString("descs", good.getDescs() != null ? JsonUtil.toJson2(good.getDescs()) : "");
		// Marks a seat-selection purchase with no seat chosen yet; seatId is set to "" rather than
		// removed.
		editor.putString("seltickettype", "seat");
		editor.putString("seatId", "");
		editor.commit();
		if (app != null) {
			app.setCinemaGoodInfo(good);
		}
		return true;
	}

	/**
	 * 背景图平铺(xml中的tileMode在部分系统上失效)
	 */
	public static void tileBackground(View view) {
		if (view == null) {
			return;
		}
		Drawable background = view.getBackground();
		if (background instanceof BitmapDrawable) {
			// mutate gives this view its own drawable state, so the tile mode does not change
			// other views that share the same resource.
			BitmapDrawable bitmapDrawable = (BitmapDrawable) background.mutate();
			bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		}
	}
}
