/*
 * Turns a stored payment result string into display text. getPayResult pulls the resultStatus code
 * out of the static payResult, keeps it in resultStatus and looks it up in statusMap. It returns
 * an empty string for a null result or an exception, and the catch-all text for unknown codes.
 */
package com.belsalix.tuangou.server.mobilepay;

import android.app.Activity;

import com.belsalix.tuangou.server.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class Result extends Activity {

	public static String payResult;
	public static String resultStatus;

	public static String getPayResult() {
		String result;
		if(payResult == null) {
			result = "";
		} else {
			LogUtil.info("belsalix_Result", "===getPayResult===");
			try {
				// Braces are stripped first, so resultStatus={9000};memo={} becomes
				// resultStatus=9000;memo=, and getContent returns 9000, the text from index 13 up
				// to ;memo at index 17.
				String content = payResult.replace("{", "").replace("}", "");
				resultStatus = getContent(content, "resultStatus=", ";memo");
				LogUtil.info("belsalix_Result", "status" + resultStatus);
				if(statusMap.containsKey(resultStatus)) {
					result = statusMap.get(resultStatus);
				} else {
					result = "其他错误";
				}
			} catch (Exception e) {
				e.printStackTrace();
				  LogUtil.info("belsalix_Result", "===getPayResult==exception=");
				result = "";
			}
		}
		return result;
	}


	private static String getContent(String str, String start, String end) {
		LogUtil.info("belsalix_Result", "===getContent===");
		int startpos = str.indexOf(start);
		try {
			if (end != null) {
				// If end is absent, indexOf gives -1 and substring throws; the catch leaves str
				// unchanged, so the whole content becomes the status and maps to the catch-all
				// text.
				str = str.substring(startpos + start.length(), str.indexOf(end));
			} else {
				str = str.substring(startpos + start.length());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
	
	/**
	 * Filled once by the static block when the class loads; keys are the status code strings.
	 */
	private static final Map<String, String> statusMap = new HashMap<String, String>();
	static {
		statusMap.put("9000", "操作成功");
		statusMap.put("4000", "系统异常");
		statusMap.put("4001", "数据格式不正确");
		statusMap.put("4003", "该用户绑定的支付宝账户被冻结或不允许支付");
		statusMap.put("4004", "该用户已解除绑定");
		statusMap.put("4005", "绑定失败或没有绑定");
		statusMap.put("4006", "订单支付失败");
		statusMap.put("4010", "重新绑定账户");
		statusMap.put("6000", "支付服务正在进行升级操作");
		statusMap.put("6001", "用户中途取消支付操作");
		statusMap.put("7001", "网页支付失败");
	}
}
