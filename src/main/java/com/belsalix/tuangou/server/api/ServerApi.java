/*
 * Sends request objects as JSON to the cinema mobile interface by HTTP POST and returns the raw
 * reply text. Every method takes the same path: build the endpoint URL, serialize the request with
 * JsonUtil.toJson2, post it through HttpUtil.post, log the reply when it is non-null, and return
 * it unparsed. A serialization exception is caught and printed, and the body stays empty, so the
 * post still goes out. The methods share no state. Some reject a null request before any network
 * call, and they differ in returning an empty string or null for it.
 */
package com.belsalix.tuangou.server.api;

import com.belsalix.tuangou.server.object.ReqMessage;
import com.belsalix.tuangou.server.object.requestob.BindBelsalixKa;
import com.belsalix.tuangou.server.object.requestob.CardvoucherInfo;
import com.belsalix.tuangou.server.object.requestob.OrderNew;
import com.belsalix.tuangou.server.object.requestob.PostActivateBelsalixKa;
import com.belsalix.tuangou.server.object.requestob.PostBelsalixKa;
import com.belsalix.tuangou.server.object.requestob.PostPutInfo;
import com.belsalix.tuangou.server.object.requestob.PostSearchOrder;
import com.belsalix.tuangou.server.object.requestob.PostSendSms;
import com.belsalix.tuangou.server.object.requestob.QueryBelsalixCard;
import com.belsalix.tuangou.server.object.requestob.ReqActive;
import com.belsalix.tuangou.server.object.requestob.ReqSeatLock;
import com.belsalix.tuangou.server.object.requestob.Secretary;
import com.belsalix.tuangou.server.util.HttpUtil;
import com.belsalix.tuangou.server.util.JsonUtil;
import com.belsalix.tuangou.server.util.LogUtil;

/**
 * Only static methods and no fields, so calls carry nothing between them and may run in any order
 * or concurrently as far as this class goes.
 */
public final class ServerApi {

	// 检测优惠
	public static String checkDiscount(OrderNew req) {
		String sPath = "http://mobileif.cinema.example/discount/check/";

		LogUtil.print("优惠检测===" + sPath);
		String result = null;
		String json = "";
		try {
			// No null check comes first here, so what toJson2 does with a null req decides the
			// body; any exception leaves json empty.
			json = JsonUtil.toJson2(req);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The reply is returned unchanged, and a null from HttpUtil.post passes straight back to
		// the caller.
		result = HttpUtil.post(sPath, json);
		LogUtil.debug("app_ServerDB", "============retstr:" + result);
		if (result != null) {
			LogUtil.debug("app_ServerDB", "============retstr:" + result);
			LogUtil.print(result);
		}
		return result;

	}

	/**
	 * 订单检测购票小秘书
	 * 
	 * @param cityId
	 *                城市
	 * @param times
	 *                购票时间
	 * @param order
	 *                订单信息
	 * @return 服务器返回内容，order 为空时返回空串
	 */
	public static String checkSecretary(String cityId, String times,
			Secretary order) {
		// A null order skips the network call and yields an empty string, not null.
		if (null == order)
			return "";

		// Client and channel IDs are fixed at 31 and version at 1; with cityId "10" and times "2"
		// the query reads ?cityID=10&times=2&clientID=31&channelID=31&version=1.
		String path = "http://mobileif.cinema.example/version3.1/secretary/check/" + "?cityID=" + cityId
				+ "&times=" + times + "&clientID=" + "31"
				+ "&channelID=" + "31" + "&version=" + "1";
		LogUtil.print("购票小秘书查询:" + path);

		String result = null;
		String json = "";
		try {
			json = JsonUtil.toJson2(order);
		} catch (Exception e) {
			e.printStackTrace();
		}
		result = HttpUtil.post(path, json);
		if (result != null) {
			LogUtil.debug("app_ServerDB", result);
			LogUtil.print(" :" + result);
		}
		return result;

	}

	

	// 47号协议
	public static String submitOrder(OrderNew req) {

		// version=2 is part of the fixed URL; the body is the same OrderNew type that
		// checkDiscount serializes.
		String sPath = "http://mobileif.cinema.example/version3/orderform/order?version=2";

		LogUtil.print("47号协议:" + sPath);
		String result = null;
		String json = "";
		try {
			json = JsonUtil.toJson2(req);
			// The JSON is logged only when serialization succeeds, since a throw from toJson2
			// skips this line.
			LogUtil.debug("app_ServerDB",  json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		result = HttpUtil.post(sPath, json);
		LogUtil.debug("app_ServerDB", "============retstr:" + result);
		if (result != null) {
			LogUtil.debug("app_ServerDB", "============retstr:" + result);
			LogUtil.print(result);
		}
		return result;

	}

	// 51号协议
	public static String activateCard(PostActivateBelsalixKa activateRequest) {
		// A null request returns an empty string and nothing is posted.
		if (activateRequest == null) {
			return "";
		}

		LogUtil.print("51号协议:" + "http://mobileif.cinema.example/card/orderform/");

		String result = null;
		String json = "";
		try {
			json = JsonUtil.toJson2(activateRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
		result = HttpUtil.post("http://mobileif.cinema.example/card/orderform/", json);
		if (result != null) {
			LogUtil.debug("app_ServerDB", result);
			LogUtil.print(" :" + result);
		}
		return result;
	}

	// orderform1.1/getlist/{userId}
	public static String searchOrder(String userId, PostSearchOrder req) {

		// userId becomes the last path segment; string concatenation turns a null userId into the
		// text "null" in the URL.
		String sPath = "http://mobileif.cinema.example/orderform1.1/getlist/" + userId;
		LogUtil.print("订单查询:" + sPath);

		String json = "";
		try {
			json = JsonUtil.toJson2(req);
			LogUtil.print("" + json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtil.debug("app_ServerDB", sPath);
		String result = HttpUtil.post(sPath, json);
		// A non-null reply is logged at debug level twice, once here and once in the block below,
		// which also prints it.
		if (result != null) {
			LogUtil.debug("app_ServerDB", result);
		}

		if (result != null) {
			LogUtil.debug("app_ServerDB", result);
			LogUtil.print(result);
		}
		return result;
	}

	// 25号协议 /cinema/{cinemaID}/foretell1.2/{date}
	public static String lockSeat(ReqSeatLock req, String sCinemaId,
			String sDate) {
		// With sCinemaId "12" and sDate "D" the URL ends
		// /cinema/12/foretell1.2/D?channelID=31&clientID=31.
		String sPath = "http://mobileif.cinema.example/cinema/" + sCinemaId + "/foretell1.2/"
				+ sDate + "?channelID=" + "31" + "&clientID="
				+ "31";

		LogUtil.print("号协议25:" + sPath);
		LogUtil.debug("app_ServerDB", sPath);
		String result = null;
		String json = "";
		try {
			json = JsonUtil.toJson2(req);
		} catch (Exception e) {
			e.printStackTrace();
		}

		result = HttpUtil.post(sPath, json);
		LogUtil.debug("app_ServerDB", "============retstr:" + result);
		if (result != null) {
			LogUtil.debug("app_ServerDB", result);
			LogUtil.print(result);
		}
		return result;
	}

	// 52号协议
	public static String sendSms(PostSendSms req) {
		// resultApp starts empty so a null req returns an empty string; after the post it holds
		// whatever HttpUtil.post returned, null included.
		String resultApp = "";

		if (req == null) {
			return resultApp;
		}

		LogUtil.print("52号协议:" + "http://mobileif.cinema.example/sendsms/");
		String json = "";
		try {
			json = JsonUtil.toJson2(req);
		} catch (Exception e) {
			e.printStackTrace();
		}
		resultApp = HttpUtil.post("http://mobileif.cinema.example/sendsms/", json);
		if (resultApp != null) {
			LogUtil.debug("app_ServerDB", resultApp);
			LogUtil.print(" :" + resultApp);
		}
		return resultApp;
	}

	// 55号协议
	public static String getMessage(ReqMessage req) {

		String resultApp = "";
		if (req == null) {
			return resultApp;
		}

		// getMessage and putInfo log the same protocol label but post to different endpoints.
		LogUtil.print("55号协议:" + "http://mobileif.cinema.example/function/getmessage/?version=1");

		String json = "";
		try {
			json = JsonUtil.toJson2(req);
		} catch (Exception e) {
			e.printStackTrace();
		}

		resultApp = HttpUtil.post("http://mobileif.cinema.example/function/getmessage/?version=1", json);
		if (resultApp != null) {
			LogUtil.debug("app_ServerDB", resultApp);
			LogUtil.print(" :" + resultApp);

		}
		return resultApp;
	}

	// 55号协议
	public static String putInfo(PostPutInfo req) {
		String resultApp = "";
		if (req == null) {
			return resultApp;
		}

		LogUtil.print("55号协议:" + "http://mobileif.cinema.example/function/putInfo");

		String json = "";
		try {
			json = JsonUtil.toJson2(req);
		} catch (Exception e) {
			e.printStackTrace();
		}
		resultApp = HttpUtil.post("http://mobileif.cinema.example/function/putInfo", json);
		if (resultApp != null) {
			LogUtil.debug("app_ServerDB", resultApp);
			LogUtil.print(" :" + resultApp);
		}
		return resultApp;
	}

	/*
	 * 查询卡正式卡
	 */
	public static String queryCard(PostBelsalixKa postKa) {

		String sPath = "";
		String result = null;

		// Unlike sendSms and putInfo, a null postKa returns null rather than an empty string.
		if (postKa == null) {
			return result;
		} else {
			// These setters run on the caller's own object before toJson2, so their values are
			// part of the posted JSON and the caller's object is changed too.
			postKa.setChannelID("31");
			postKa.setClientID("31");
			// sPath is assigned only on this branch; the logging below repeats the same literal
			// rather than reading sPath.
			sPath = "http://mobileif.cinema.example/card1.3/query/?version=1";
		}
		String json = "";
		try {
			json = JsonUtil.toJson2(postKa);
		} catch (Exception e) {
			e.printStackTrace();
		}

		LogUtil.debug("app_ServerDB",
				"http://mobileif.cinema.example/card1.3/query/?version=1");
		LogUtil.print("http://mobileif.cinema.example/card1.3/query/?version=1");

		result = HttpUtil.post(sPath, json);
		LogUtil.debug("app_ServerDB", "============retstr:" + result);
		if (result != null) {
			LogUtil.debug("app_ServerDB", result);
			LogUtil.print(result);

		}

		return result;

	}

	// 添加卡券
	public static String addPass(CardvoucherInfo req) {
		String resultApp = null;

		// A null request returns null and nothing is posted.
		if (req == null) {
			return resultApp;
		}

		String sPath = "http://mobileif.cinema.example/app/addpass";
		String json = "";
		try {
			json = JsonUtil.toJson2(req);
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtil.debug("app_ServerDB", sPath);
		LogUtil.print(sPath);
		resultApp = HttpUtil.post(sPath, json);
		LogUtil.debug("app_ServerDB", "============retstr:" + resultApp);
		if (resultApp != null) {
			LogUtil.debug("app_ServerDB", resultApp);
			LogUtil.print(resultApp);

		}
		return resultApp;

	}

	/*
	 * 绑定卡
	 */
	public static String bindCard(BindBelsalixKa bindKa, String bindType) {
		String result = null;
		if (bindKa == null) {
			return result;
		} else {
			// As in queryCard, the caller's object gets the fixed IDs before serialization, so
			// they go into the JSON.
			bindKa.setChannelID("31");
			bindKa.setClientID("31");
		}

		// bindType is appended as given; with bindType "1" the URL ends /card1.2/bind/?bindType=1.
		String sPath = "http://mobileif.cinema.example/card1.2/bind/" + "?bindType=" + bindType;
		String json = "";
		try {
			json = JsonUtil.toJson2(bindKa);
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtil.debug("app_ServerDB", sPath);
		LogUtil.print(sPath);
		result = HttpUtil.post(sPath, json);
		LogUtil.debug("app_ServerDB", "============retstr:" + result);
		if (result != null) {
			LogUtil.debug("app_ServerDB", result);
			LogUtil.print(result);

		}

		return result;

	}
	/*
	 * 查询免费优惠活动卡
	 */
	public static String checkCards(QueryBelsalixCard activitycard) {

		String result = null;
		String path = null;

		// A null request returns null before any serialization or network call.
		if(activitycard==null){
			return result;
		}
		
		String json ="";
		try {
			json = JsonUtil.toJson2(activitycard);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		LogUtil.debug("app_ServerDB","http://mobileif.cinema.example/card1.3/checkcarks/");
		LogUtil.print("http://mobileif.cinema.example/card1.3/checkcarks/");
		// path is set after the log lines, to the same literal they print.
		path = "http://mobileif.cinema.example/card1.3/checkcarks/";
		result = HttpUtil.post(path, json);
		
		LogUtil.debug("app_ServerDB","============retstr:" + result);
		if (result != null) {
			LogUtil.debug("app_ServerDB", result);
			LogUtil.print(result);

		}
		
		return result;
		
		
	}
	
	/*
	 * 获取活动优惠信息
	 */
    public static String getActiveList(ReqActive reqActive){
    	String sPath ="";

		
		// A null reqActive returns null and nothing is posted.
		if(reqActive==null){
			return null;
		}
		
		sPath = "http://mobileif.cinema.example/active/getlist/";
		
		LogUtil.print("获取活动优惠信息"+"http://mobileif.cinema.example/active/getlist/");
		
		String json="";
		try {
			json = JsonUtil.toJson2(reqActive);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String result = null;		
		// Unlike most methods here, no retstr line is logged before the null check, so a null
		// reply leaves no log entry.
		result = HttpUtil.post(sPath, json);
		
		if (result != null) {
			LogUtil.debug("app_ServerDB", result);
			LogUtil.print(" :" + result);
			
		}
		return result;
    	
    }
	
}
