/*
 * Wraps the remote ticketing service's HTTP endpoints in typed calls. Each public method either
 * hands a request object to the shared ServerApi instance or builds a query URL itself and fetches
 * it through HttpUtil, then parses the JSON text into a result object, list, string or boolean.
 * Nearly every method follows the same chain: an empty reply fails, a non-empty "error" key fails,
 * and only a "result" of "ok" leads to deserialization through JsonUtil or Gson. Failures are
 * logged and become null, false or text appended to a caller-supplied StringBuffer; some become
 * marker objects such as a loginerr flag or an error code, which callers must check before using
 * the payload. The only shared state is the one ServerApi instance.
 */
package com.belsalix.tuangou.server.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belsalix.tuangou.server.constants.ServerConstants;
import com.belsalix.tuangou.server.object.ActiveInfo;
import com.belsalix.tuangou.server.object.AppVersion;
import com.belsalix.tuangou.server.object.BanksInfoMsg;
import com.belsalix.tuangou.server.object.BgPicInfo;
import com.belsalix.tuangou.server.object.BindCouponCardObject;
import com.belsalix.tuangou.server.object.CinemaDataPaiqi;
import com.belsalix.tuangou.server.object.CinemaDetail;
import com.belsalix.tuangou.server.object.CinemaExtInfo;
import com.belsalix.tuangou.server.object.CinemaGoodInfo;
import com.belsalix.tuangou.server.object.CinemaInfo;
import com.belsalix.tuangou.server.object.City;
import com.belsalix.tuangou.server.object.CouponCardInfo;
import com.belsalix.tuangou.server.object.Feed;
import com.belsalix.tuangou.server.object.FilmCinemaDatePaiqi;
import com.belsalix.tuangou.server.object.FilmDetialInfo;
import com.belsalix.tuangou.server.object.FilmResult;
import com.belsalix.tuangou.server.object.FilmShowCinema;
import com.belsalix.tuangou.server.object.FilterCinema;
import com.belsalix.tuangou.server.object.Foretell;
import com.belsalix.tuangou.server.object.HotActivite;
import com.belsalix.tuangou.server.object.BelsalixCardInfo;
import com.belsalix.tuangou.server.object.BelsalixCardPay;
import com.belsalix.tuangou.server.object.Message;
import com.belsalix.tuangou.server.object.MyOrder;
import com.belsalix.tuangou.server.object.OrderNewResult;
import com.belsalix.tuangou.server.object.PayReturnExtInfo;
import com.belsalix.tuangou.server.object.Preferential;
import com.belsalix.tuangou.server.object.ReqMessage;
import com.belsalix.tuangou.server.object.ResultAd;
import com.belsalix.tuangou.server.object.ResultApp;
import com.belsalix.tuangou.server.object.SeatLock;
import com.belsalix.tuangou.server.object.SeatNew;
import com.belsalix.tuangou.server.object.User;
import com.belsalix.tuangou.server.object.requestob.BindBelsalixKa;
import com.belsalix.tuangou.server.object.requestob.CardvoucherInfo;
import com.belsalix.tuangou.server.object.requestob.FormFile;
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
import com.belsalix.tuangou.server.util.Md5Util;
import com.belsalix.tuangou.server.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServerDataAccess {
	/**
	 * Only the constructor and getRequests assign this field, so every ServerApi-based call in
	 * this class goes through the same instance for the object's lifetime.
	 */
	private ServerApi requests;

	public ServerDataAccess() {
		this.requests = new ServerApi();
	}

	/**
	 * 获取server接口实例
	 * **/
	private ServerApi getRequests() {
		// Creates the instance if the field is ever null. The constructor always sets it, so in
		// practice this returns the one built there. Methods that build their own URL still call
		// this and discard the result; their request goes straight through HttpUtil.
		if (this.requests == null) {
			this.requests = new ServerApi();
		}

		return this.requests;
	}

	/**
	 * 获取活动信息
	 * */
	public final ActiveInfo getActiveInfo(ReqActive reqActive) {
		// Four outcomes give null: a null request, a blank reply, a result other than "ok", and a
		// JSONException while reading the reply. On success the whole reply, not a sub-key, is
		// mapped onto ActiveInfo.
		ActiveInfo activeInfo = null;
		if (reqActive == null) {
			return activeInfo;
		}

		String response = getRequests().getActiveList(reqActive);
		if (StringUtil.isBlank(response)) {
			return activeInfo;
		}

		// Only JSONException is caught here, while most other methods in this class catch
		// Exception.
		try {
			JSONObject responseObj = new JSONObject(response);
			String result = responseObj.optString("result");

			if (result != null && result.equals("ok")) {
				LogUtil.debug("app_ServerDBImpl", "========getActiveInfo=======ok========");
				activeInfo = JsonUtil.fromJson3(response, ActiveInfo.class);
			}
		} catch (JSONException e) {
			LogUtil.error("app_ServerDBImpl", "getActiveInfo:" + e.getMessage());
		}

		return activeInfo;
	}

	/**
	 * 查询卡信息
	 * **/
	public final BelsalixCardInfo getCardInfo(PostBelsalixKa belsalixKa, StringBuffer errMsg) {
		// A null request returns null without contacting the server. The caller's errMsg buffer is
		// only appended to and never cleared, so reusing a non-empty buffer concatenates messages.
		BelsalixCardInfo infoData = null;
		if (belsalixKa == null) {
			return infoData;
		}

		String info = getRequests().queryCard(belsalixKa);
		if (info == null || "".equals(info)) {
			return infoData;
		}

		try {
			JSONObject jsonObj = new JSONObject(info);
			// A non-empty "error" key is treated as failure before "result" is read. org.json's
			// optString yields "" for a missing key, so the null checks never trip and the
			// emptiness test does the work.
			String error = jsonObj.optString("error");
			if (error != null && !"".equals(error)) {
				if (errMsg != null) {
					errMsg.append(jsonObj.optString("errorMsg"));
				}
				return infoData;
			}

			String infoResult = jsonObj.optString("result");
			if (infoResult != null && infoResult.equals("ok")) {
				// The card info is read twice: once as a JSONObject so its nested goodsSet can be
				// reached, and once as text for mapping onto BelsalixCardInfo. get throws when
				// "cardInfo" is absent or is not an object, which lands in the catch and returns
				// null.
				JSONObject cardInfo = (JSONObject) jsonObj.get("cardInfo");
				String myCardInfo = jsonObj.optString("cardInfo");
				infoData = JsonUtil.fromJson3(myCardInfo, BelsalixCardInfo.class);
				if (infoData != null) {
					// goodsSet.goodsInfo is parsed on its own and set on the card, replacing
					// whatever the first mapping put in that field. If goodsSet is missing, get
					// throws and the whole result becomes null even though the card itself parsed.
					JSONObject goodsObj = (JSONObject) cardInfo.get("goodsSet");
					infoData.setGoodsInfo((List) JsonUtil.fromJson2(goodsObj.optString("goodsInfo"), new CardGoodsInfoListToken(this).getType()));
				}
			} else {
				// Any result other than "ok" appends the server's errorMsg. The return is null in
				// that case and also after a transport failure; only errMsg tells the two apart.
				if (errMsg != null) {
					errMsg.append(jsonObj.optString("errorMsg"));
				}
				return infoData;
			}
		} catch (Exception e) {
			LogUtil.error("app_ServerDBImpl", "getCardInfo:" + e.getMessage());
			infoData = null;
		}

		return infoData;
	}
	
	/**
	 * 查询卡支付信息
	 * **/
	public final BelsalixCardPay getPayCardInfo(QueryBelsalixCard belsalixKa) {
		// A null request or an empty reply returns null before any parsing.
		BelsalixCardPay qCardInfo = null;
		if (belsalixKa == null) {
			return qCardInfo;
		}

		String cardExtInfo = getRequests().checkCards(belsalixKa);
		if (cardExtInfo == null || "".equals(cardExtInfo)) {
			return qCardInfo;
		}

		try {
			JSONObject jsonObj = new JSONObject(cardExtInfo);
			String result = jsonObj.optString("result");
			if (result != null && result.equals("ok")) {
				// Each field is copied from the top level of the reply as text. Missing keys
				// become empty strings, not null, because optString is used throughout.
				qCardInfo = new BelsalixCardPay();
				qCardInfo.setEffectiveGoodsCount(jsonObj.optString("effectiveGoodsCount"));
				qCardInfo.setResult(jsonObj.optString("result"));
				qCardInfo.setLeftCash(jsonObj.optString("leftCash"));
				qCardInfo.setResultCode(jsonObj.optString("resultCode"));
				qCardInfo.setAddCash(jsonObj.optString("addCash"));
				qCardInfo.setLeftGoodsCount(jsonObj.optString("leftGoodsCount"));
				// The card list is parsed as a separate JSON array string; its token object's
				// getType() result tells JsonUtil.fromJson2 which list type to build.
				List cardInfos = (List) JsonUtil.fromJson2(jsonObj.optString("cardList"), new CardListListToken(this).getType());
				qCardInfo.setCardList(cardInfos);
			} else {
				// A failed check returns an object only when errorMsg is non-blank, and its
				// resultCode comes from the errorCode key rather than resultCode. Example:
				// {"result":"fail","errorMsg":"x","errorCode":"3"} returns errorMsg "x" and
				// resultCode "3"; {"result":"fail"} returns null.
				String errorMsg = jsonObj.optString("errorMsg");
				if(!StringUtil.isBlank(errorMsg)) {
					qCardInfo = new BelsalixCardPay();
					qCardInfo.setErrorMsg(errorMsg);
					qCardInfo.setResultCode(jsonObj.optString("errorCode"));
				}
			}
		} catch (Exception e) {
			LogUtil.error("app_ServerDBImpl", "getPayCardInfo:" + e.getMessage());
			qCardInfo = null;
		}

		return qCardInfo;
	}

	/**
	 * 查询订单列表
	 * 
	 * @param userId
	 *            用户id
	 * **/
	public final MyOrder getOrders(String userId,
			PostSearchOrder searchOrderData, StringBuffer errMsg) {
		// No null check is made on the request object; it goes straight to ServerApi.searchOrder
		// together with the user ID.
		String info = getRequests().searchOrder(userId, searchOrderData);
		MyOrder order = null;
		if (info == null || info.equals("")) {
			return order;
		}
		try {
			JSONObject jsonObj = new JSONObject(info);
			String result = jsonObj.optString("result");
			// Any result other than "ok" appends errorMsg to the caller's buffer and returns null
			// immediately.
			if (result == null || !result.equals("ok")) {
				LogUtil.debug("app_ServerDBImpl",
						"error:" + jsonObj.optString("error"));
				if (errMsg != null) {
					errMsg.append(jsonObj.optString("errorMsg"));
				}
				return null;
			}
			if (result != null) {
				if ("loginerr".equals(result)) {
					order = new MyOrder();
					order.setLoginerr(true);
					return order;
				}
			}
		} catch (Exception e) {
			LogUtil.error("app_ServerDBImpl", "getOrders:" + e.getMessage());
			return null;
		}
		// Mapping runs after the try block, so it is reached only when the reply parsed and
		// carried result "ok". MyOrder is built from the whole reply, not from a sub-key.
		order = JsonUtil.fromJson3(info, MyOrder.class);
		return order;
	}

	/**
	 * 提交订单(新协议)
	 * 
	 * @param orderNewData
	 *            订单数据
	 * **/
	public final OrderNewResult addOrderNew(OrderNew orderNewData) {
		// The request object is passed on unchecked. Callers get one of four shapes: a full result
		// on ok, an error result for code "10", a loginerr-only result, or null.
		String info = getRequests().submitOrder(orderNewData);
		OrderNewResult orderResult = null;

		if (info == null || info.equals("")) {
			return orderResult;
		}

		try {
			JSONObject jsonObj = new JSONObject(info);
			String result = jsonObj.optString("result");
			if (result != null && result.equals("ok")) {
				// Fields are copied from the top level of the reply. The payment extra info is a
				// nested value that is reopened as its own JSONObject below.
				String orderId = "", userId = "", resultStr = "", payType = "", bankType = "", payUrl = "", uniqueKey = "";

				resultStr = jsonObj.optString("result");
				userId = jsonObj.optString("userId");
				orderId = jsonObj.optString("orderId");
				payType = jsonObj.optString("payType");
				bankType = jsonObj.optString("bankType");
				payUrl = jsonObj.optString("payUrl");
				uniqueKey = jsonObj.optString("uniqueKey");
				String payExtInfo = jsonObj.optString("payExtInfo");

				orderResult = new OrderNewResult();
				orderResult.setResult(resultStr);
				orderResult.setUserId(userId);
				orderResult.setOrderId(orderId);
				orderResult.setPayType(payType);
				orderResult.setBankType(bankType);
				orderResult.setPayUrl(payUrl);
				orderResult.setUniqueKey(uniqueKey);

				// Only alipayVerifyKey is taken from payExtInfo. An empty payExtInfo leaves the
				// PayReturnExtInfo null, so callers must check it before reading the key.
				if (payExtInfo != null && !"".equals(payExtInfo)) {
					JSONObject extInfoJson = new JSONObject(payExtInfo);
					String alipayVerifyKey = extInfoJson.optString("alipayVerifyKey");
					PayReturnExtInfo extInfo = new PayReturnExtInfo();
					extInfo.setAlipayVerifyKey(alipayVerifyKey);
					orderResult.setPayExtInfo(extInfo);
				} else {
					orderResult.setPayExtInfo(null);
				}
			} else if (jsonObj.optString("resultCode") != null
					&& "10".equals(jsonObj.optString("resultCode"))
					&& jsonObj.optString("errorMsg") != null
					&& !"".equals(jsonObj.optString("errorMsg"))) {
				LogUtil.debug("app_ServerDBImpl", "error:" + jsonObj.optString("error"));
				orderResult = new OrderNewResult();
				orderResult.setErrorMsg(jsonObj.optString("errorMsg"));
				orderResult.setResultCode(jsonObj.optString("resultCode"));
			} else {
				LogUtil.debug("app_ServerDBImpl", "=============error:" + info);

				// result "loginerr" gives an object with only the loginerr flag set. Every other
				// failure returns null.
				if (result != null && result.equals("loginerr")) {
					orderResult = new OrderNewResult();
					orderResult.setLoginerr(true);
				}
			}
		} catch (Exception e) {
			LogUtil.error("app_ServerDBImpl", "addOrderNew:" + e.getMessage());
			orderResult = null;
		}

		return orderResult;
	}
	
	/**
	 * 激活卡
	 * **/
	public final OrderNewResult activateBelsalixKa(PostActivateBelsalixKa requestBelsalixCard) {
		// Maps the activation reply onto the same OrderNewResult shape that addOrderNew uses. The
		// differences are that any non-empty error key returns null first, and there is no
		// resultCode "10" branch.
		String info = getRequests().activateCard(requestBelsalixCard);
		OrderNewResult orderResult = null;
		if (info == null || info.equals("")) {
			return orderResult;
		}
		try {
			JSONObject jsonObj = new JSONObject(info);
			String errmsg = jsonObj.optString("error");
			if (errmsg != null && !"".equals(errmsg)) {
				LogUtil.debug("app_ServerDBImpl", "error:" + jsonObj.optString("error"));
				return orderResult;
			}

			String result = jsonObj.optString("result");
			if (result != null && result.equals("ok")) {
				String orderId = "", userId = "", resultStr = "", payType = "", bankType = "", payUrl = "", uniqueKey = "";

				resultStr = jsonObj.optString("result");
				userId = jsonObj.optString("userId");
				orderId = jsonObj.optString("orderId");
				payType = jsonObj.optString("payType");
				bankType = jsonObj.optString("bankType");
				payUrl = jsonObj.optString("payUrl");
				uniqueKey = jsonObj.optString("uniqueKey");
				String payExtInfo = jsonObj.optString("payExtInfo");

				orderResult = new OrderNewResult();
				orderResult.setResult(resultStr);
				orderResult.setUserId(userId);
				orderResult.setOrderId(orderId);
				orderResult.setPayType(payType);
				orderResult.setBankType(bankType);
				orderResult.setPayUrl(payUrl);
				orderResult.setUniqueKey(uniqueKey);

				if (payExtInfo != null && !"".equals(payExtInfo)) {
					JSONObject extInfoJson = new JSONObject(payExtInfo);
					String alipayVerifyKey = extInfoJson.optString("alipayVerifyKey");
					PayReturnExtInfo extInfo = new PayReturnExtInfo();
					extInfo.setAlipayVerifyKey(alipayVerifyKey);
					orderResult.setPayExtInfo(extInfo);
				} else {
					orderResult.setPayExtInfo(null);
				}
			} else {
				LogUtil.debug("app_ServerDBImpl", "=============error:" + info);

				if (result != null && result.equals("loginerr")) {
					orderResult = new OrderNewResult();
					orderResult.setLoginerr(true);
				}
			}
		} catch (Exception e) {
			LogUtil.error("app_ServerDBImpl", "activateBelsalixKa:" + e.getMessage());
			orderResult = null;
		}
		return orderResult;
	}
	
	/**
	 * 获取相应的优惠数据
	 * **/
	public final Preferential getPreferential(OrderNew orderNewData, StringBuffer errMsg) {
		// The request is sent unchecked. On ok only the discountInfo sub-key is mapped onto
		// Preferential; otherwise the server's errorMsg is appended to errMsg and null is
		// returned.
		Preferential preferential = null;
		String info = getRequests().checkDiscount(orderNewData);

		if (info == null || info.equals("")) {
			return preferential;
		}

		try {
			JSONObject jsonObj = new JSONObject(info);
			String result = jsonObj.optString("result");

			if (result != null && result.equals("ok")) {
				String discountInfo = jsonObj.optString("discountInfo");
				preferential = JsonUtil.fromJson3(discountInfo, Preferential.class);
			} else {
				if (errMsg != null) {
					errMsg.append(jsonObj.optString("errorMsg"));
				}
			}
		} catch (Exception e) {
			LogUtil.error("app_ServerDBImpl", "getPreferential:" + e.getMessage());
			preferential = null;
		}

		return preferential;
	}

	/**
	 * 锁定座位，座位忙时最多尝试3次
	 * 
	 * @param reqSeatLock
	 *            锁定座位所需要字段
	 * @param cinemaId
	 *            影院id
	 * @param foretellId
	 *            排期id
	 * **/
	public final SeatLock lockSeatInfos(ReqSeatLock reqSeatLock, String cinemaId, String foretellId) {
		SeatLock seatLock = null;
		String retStr = "";
		// Up to three attempts are made. Only a resultCode of "5" leads to another attempt: with
		// result ok the loop sleeps 200 ms first, otherwise it retries at once. Trace: three ok
		// replies with code "5" sleep 3 × 200 = 600 ms, fall out of the loop and return null. A
		// reply {"result":"ok","resultCode":"0"} returns the parsed SeatLock on the first try.
		for (int i = 0; i < 3; i++) {
			LogUtil.debug("app_ServerDBImpl", "lockSeat=" + i);
			retStr = getRequests().lockSeat(reqSeatLock, cinemaId, foretellId);

			// An empty reply ends the loop with null instead of retrying.
			if (retStr == null || retStr.equals("")) {
				return seatLock;
			}

			try {
				JSONObject jsonObj = new JSONObject(retStr);
				String result = jsonObj.optString("result");
				String resultCode = jsonObj.optString("resultCode");
				if (result != null && result.equals("ok")) {
					if (result != null) {
						if ("loginerr".equals(result)) {
							seatLock = new SeatLock();
							seatLock.setLoginerr(true);
							return seatLock;
						}
					}

					if ("5".equals(resultCode)) {
						Thread.sleep(200);
					} else {
						// On success the whole reply, not a sub-key, is mapped onto SeatLock.
						seatLock = JsonUtil.fromJson3(retStr, SeatLock.class);
						return seatLock;
					}
				} else {
					if (result != null) {
						if ("loginerr".equals(result)) {
							seatLock = new SeatLock();
							seatLock.setLoginerr(true);
							return seatLock;
						}
					}
					// optString returns "" for a missing resultCode, so a failed reply without a
					// code still passes this test. It then returns a SeatLock whose resultCode is
					// empty.
					if (resultCode != null && !"5".equals(resultCode)) {
						seatLock = new SeatLock();
						seatLock.setResultCode(resultCode);
						return seatLock;
					}
				}
			} catch (Exception e) {
				LogUtil.error("app_ServerDBImpl", "lockSeatInfos:" + e.getMessage());
				seatLock = null;
				return seatLock;
			}
		}

		return seatLock;
	}

	/**
	 * 获取用户信息
	 * 
	 * @param userId
	 *            用户id
	 * @param sessionKey
	 *            用户session
	 * **/
	public final User getUserInfo(String userId, String sessionKey) {
		// Called only for its side effect. The request is a GET built here from userId and
		// sessionKey and sent through HttpUtil.getWithRetry.
		getRequests();
		String url = "http://mobileif.example/user1.1/" + userId + "?username=" + userId + "&sessionKey=" + sessionKey + "&version=1";
		LogUtil.print("26号协议:" + url);
		LogUtil.debug("app_ServerDB", url);

		String retStr = HttpUtil.getWithRetry(url);
		LogUtil.debug("app_ServerDB", "============retstr:" + retStr);
		if (retStr != null) {
			LogUtil.print("getUserInfo:" + retStr);
		}

		User user = null;
		if (retStr == null || retStr.equals("")) {
			return user;
		}

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			String result = jsonObj.optString("result");
			if (result != null && result.equals("ok")) {
				LogUtil.debug("app_ServerDBImpl", "getUserInfo:" + retStr);
				// The user record sits under the userInfo key. The caller's userId and sessionKey
				// are then set on it, along with loginresult true, so the returned User carries
				// the values later requests need.
				String userInfo = jsonObj.optString("userInfo");
				user = JsonUtil.fromJson3(userInfo, User.class);
				if (user != null) {
					user.setUserId(userId);
					user.setLoginresult(true);
					user.setSessionKey(sessionKey);
				}
			} else {
				LogUtil.debug("app_ServerDBImpl", "getUserInfo=============error:" + retStr);
				// There are three outcomes: a parsed User with loginresult true, a bare User with
				// loginresult false when the server answers loginerr, or null for every other
				// failure, including an empty or unparsable reply.
				if (result != null) {
					if ("loginerr".equals(result)) {
						user = new User();
						user.setLoginresult(false);
					}
				}
			}
		} catch (Exception e) {
			LogUtil.error("app_ServerDBImpl", "getUserInfo:" + e.getMessage());
			user = null;
		}

		return user;
	}

	/**
	 * 第三方登录
	 * 
	 * @param token
	 *            第三方token
	 * @param type
	 *            登录类型
	 * @param sign
	 *            签名
	 */
	public final User thirdLogin(String token, String type,
			String sign) {
		User user = null;
		getRequests();
		// The agent ID comes from ServerConstants. Version, client and channel are fixed values in
		// the query, and the caller's token, type and sign are inserted as given.
		String url = "http://mobileif.example/user/thirdLogin?token=" + token + "&type=" + type + "&agentID="
				+ ServerConstants.AGENT_ID + "&sign=" + sign + "&version=3.0&clientID=31&channelID=31";

		// 日志中隐去token
		LogUtil.print("号协议20:" + url.replaceAll("token=[^&]*", "token=***"));
		String retStr = HttpUtil.getWithRetry(url);
		if (retStr != null) {
			LogUtil.print(retStr);
		}

		if (retStr == null || "".equals(retStr)) {
			return user;
		}

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			// A non-empty error key returns null before result is checked. On ok the whole reply,
			// not a sub-key, is mapped onto User; any other result also returns null.
			String errmsg = jsonObj.optString("error");
			if (errmsg != null && !"".equals(errmsg)) {
				LogUtil.debug("app_ServerDBImpl", "error:" + jsonObj.optString("error"));
				return user;
			}

			String result = jsonObj.optString("result");
			if (result != null && result.equals("ok")) {
				user = JsonUtil.fromJson3(retStr, User.class);
			} else {
				LogUtil.debug("app_ServerDBImpl", "=============error:" + retStr);
			}
		} catch (Exception e) {
			LogUtil.error("app_ServerDBImpl", "login3:" + e.getMessage());
			user = null;
		}
		return user;
	}

	/**
	 * 登录
	 * 
	 * @param username
	 *            用户名
	 * @param password
	 *            密码
	 * **/
	public final User login(String username, String password, String type, String userType, String appType, String loginType) {
		User user = null;
		getRequests();
		// The password goes into the URL only as the Md5Util.md5 digest of the caller's value. The
		// remaining parameters are inserted as given.
		String url = "http://mobileif.example/user/login?username=" + username + "&password="
				+ Md5Util.md5(password) + "&type=" + type + "&userType=" + userType + "&appType=" + appType
				+ "&agentID=" + ServerConstants.AGENT_ID + "&loginType=" + loginType + "&clientID=31&channelID=31";

		// 日志中隐去密码
		String logUrl = url.replaceAll("password=[^&]*", "password=***");
		LogUtil.print("号协议20:" + logUrl);
		LogUtil.debug("app_ServerDB", logUrl);
		String retStr = HttpUtil.getWithRetry(url);
		if (retStr != null) {
			LogUtil.debug("app_ServerDB", retStr);
		}

		if (retStr != null) {
			LogUtil.debug("app_ServerDB", retStr);
			LogUtil.print(retStr);
		}

		if (retStr == null || "".equals(retStr)) {
			return user;
		}
		try {
			// The decision logic matches thirdLogin: a non-empty error key or a non-ok result
			// gives null, and ok maps the whole reply onto User.
			JSONObject jsonObj = new JSONObject(retStr);
			String errmsg = jsonObj.optString("error");
			if (errmsg != null && !"".equals(errmsg)) {
				LogUtil.debug("app_ServerDBImpl", "error:" + jsonObj.optString("error"));
				return user;
			}
			
			String result = jsonObj.optString("result");
			if (result != null && result.equals("ok")) {
				user = JsonUtil.fromJson3(retStr, User.class);
			} else {
				LogUtil.debug("app_ServerDBImpl", "=============error:" + retStr);
			}
		} catch (Exception e) {
			LogUtil.error("app_ServerDBImpl", "login:" + e.getMessage());
			user = null;
		}
		return user;
	}

	/**
	 * 提交信息
	 * 
	 * @param putData
	 *            所需要的字段
	 * **/
	public final String putInfo(PostPutInfo putData) {
		// The return value is the server's result text, not a success flag. It is the empty string
		// for a null request, null for an empty reply or a parse failure, and otherwise whatever
		// "result" holds, which is also empty if the key is missing.
		String error = null;

		if (putData == null) {
			error = "";
			return error;
		}

		String retStr = getRequests().putInfo(putData);
		if (retStr == null || retStr.equals("")) {
			return error;
		}

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			error = jsonObj.optString("result");
		} catch (Exception e) {
			LogUtil.error("app_ServerDBImpl", "putInfo:" + e.getMessage());
		}

		return error;
	}

	/**
	 * 发送短信
	 * **/
	public final String sendSms(PostSendSms request, StringBuffer err) {
		// Success is signalled by returning "" and failure by null. Server-side error text goes
		// into err; err stays untouched after a transport failure or a parse exception.
		String error = null;
		String retStr = getRequests().sendSms(request);
		if (retStr == null || retStr.equals("")) {
			return error;
		}
		try {
			JSONObject jsonObj = new JSONObject(retStr);
			String errmsg = jsonObj.optString("error");
			if (errmsg != null && !"".equals(errmsg)) {
				LogUtil.debug("app_ServerDBImpl", "error:" + jsonObj.optString("error"));
				if (err != null) {
					err.append(jsonObj.optString("errorMsg"));
				}
				return error;
			}

			String result = jsonObj.optString("result");
			if (result != null && result.equals("ok")) {
				error = "";
			} else {
				if (err != null) {
					err.append(jsonObj.optString("errorMsg"));
				}

			}
		} catch (Exception e) {
			LogUtil.error("app_ServerDBImpl", "sendSms:" + e.getMessage());
		}
		return error;
	}

	/**
	 * 获取影院排期所有影片
	 * **/
	public final String getFilmList(String cinemaId) {
		// A null cinema ID returns null without a request; an empty string is not checked and is
		// sent.
		if (cinemaId == null) {
			return null;
		}

		String filmList = null;
		getRequests();
		String url = "http://mobileif.example/cinema/showfilm/" + cinemaId;

		LogUtil.print("协议29" + url);
		String retStr = HttpUtil.getWithRetry(url);
		if (retStr != null) {
			LogUtil.debug("app_ServerDB", retStr);
			LogUtil.print(retStr);
		}

		if (retStr == null || retStr.equals("")) {
			return filmList;
		}

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			String error = jsonObj.optString("error");
			if (error != null && !"".equals(error)) {
				return filmList;
			}

			String result = jsonObj.optString("result");
			if (result != null && result.equals("ok")) {
				LogUtil.debug("app_ServerDBImpl", "========getFilmList=======ok========");
				// The film list is expected as a string under showFilm.filmList. If it holds
				// another JSON type the cast throws, which is caught and returns null.
				JSONObject showFilmObj = (JSONObject) jsonObj.get("showFilm");
				filmList = (String) showFilmObj.get("filmList");
			}
		} catch (Exception e) {
			LogUtil.error("app_ServerDBImpl", "getFilmList:" + e.getMessage());
			filmList = null;
		}

		return filmList;
	}

	/**
	 * 上传头像
	 * 
	 * @param userId
	 *            用户id
	 * @param sessionKey
	 *            用户session
	 * @param file
	 *            头像文件
	 */
	public final String uploadHeadImage(String userId, String sessionKey, FormFile file) {
		// The file is sent through HttpUtil.uploadFile. The query key is written sessionkey in
		// lower case here, unlike the sessionKey spelling in some other requests.
		getRequests();
		String url = "http://mobileif.example/user/upload/headimage?userID=" + userId + "&sessionkey=" + sessionKey;

		LogUtil.print("上传头像图片:" + url);
		String retStr = HttpUtil.uploadFile(url, file);
		if (retStr != null) {
			LogUtil.debug("app_ServerDB", retStr);
			LogUtil.print(" :" + retStr);
		}

		String headImgUrl = null;
		if (retStr == null || retStr.equals("")) {
			return headImgUrl;
		}
		try {
			JSONObject jsonObj = new JSONObject(retStr);
			String result = jsonObj.optString("result");
			if (result != null && result.equals("ok")) {
				// On ok the returned value is the reply's figurePath text, which may be empty if
				// the key is absent. Any other outcome returns null.
				headImgUrl = jsonObj.optString("figurePath");
			} else {
				LogUtil.debug("app_ServerDBImpl", "=============error:" + retStr);
			}
		} catch (Exception e) {
			LogUtil.error("app_ServerDBImpl", "uploadHeadImg:" + e.getMessage());
		}

		return headImgUrl;
	}
	
	/**
	 * 解锁座位，成功时返回orderFormId
	 * 
	 * @param orderFormId
	 *            请求路径中的订单标识
	 * @param username
	 *            用户名
	 * @param sessionKey
	 *            用户session
	 * @param uniqueKey
	 *            请求唯一key
	 * **/
	public final String unLockSeat(String orderFormId, String username, String sessionKey, String uniqueKey) {
		// Success returns the orderFormId the caller passed in, not data from the reply. Any
		// empty, unparsable or non-ok reply returns null. Example: orderFormId "77" with reply
		// {"result":"ok"} returns "77".
		String success = orderFormId;
		getRequests();
		String url = "http://mobileif.example/orderform/" + username + "/" + orderFormId;

		LogUtil.print("号协议26:" + url);
		LogUtil.debug("app_ServerDB", url);
		// The PUT body is JSON text assembled by concatenation, with the three values placed
		// between quotes as given.
		String postData = "{\"username\":\"" + username + "\",\"sessionKey\":\"" + sessionKey + "\",\"uniqueKey\":\"" + uniqueKey + "\"}";

		String retStr = HttpUtil.put(url, postData);
		LogUtil.debug("app_ServerDB", "============retstr:" + retStr);
		if (retStr != null) {
			LogUtil.debug("app_ServerDB", retStr);
			LogUtil.print("结果:" + retStr);
		}

		if (retStr == null || retStr.equals("")) {
			return null;
		}

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			String result = jsonObj.optString("result");
			if (result == null || !result.equals("ok")) {
				LogUtil.debug("app_ServerDBImpl", "lockSeat=============error:" + retStr);
				success = null;
			}
		} catch (Exception e) {
			LogUtil.error("app_ServerDBImpl", "unLockSeat:" + e.getMessage());
			success = null;
		}

		return success;
	}

	/**
	 * 退款
	 * 
	 * @param userId
	 *            用户id
	 * @param sessionKey
	 *            用户session
	 * @param orderId
	 *            订单id
	 * @param refundType
	 *            退款类型
	 * @param mobile
	 *            退款人的手机号
	 * @param remarks
	 *            备注
	 * @return resultCode
	 */
	public final String refundOrder(String userId, String sessionKey, String orderId, String refundType, String mobile, String remarks, StringBuffer errorMsg, StringBuffer msg) {
		String success = null;

		// A missing or empty user ID, session key or order ID returns null without any request.
		if (userId == null || "".equals(userId) || sessionKey == null || "".equals(sessionKey) || orderId == null || "".equals(orderId)) {
			return success;
		}

		getRequests();
		String retStr;
		if (userId != null && !"".equals(userId) && sessionKey != null && !"".equals(sessionKey) && orderId != null && !"".equals(orderId)) {
			String url = "http://mobileif.example/version3/function/returns/returns?userID=" + userId + "&sessionkey=" + sessionKey;
			LogUtil.print("退费请求:" + url);
			// The body is built as JSON text. mobile and remarks are added only when non-empty and
			// pass through JSONObject.quote, and the closing brace is appended when sending.
			// Example: type "1", order "A9" and empty mobile and remarks send
			// {"type":"1","orderID":"A9"}.
			String postData = "{\"type\":\"" + refundType + "\",\"orderID\":\"" + orderId + "\"";
			if (mobile != null && !"".equals(mobile)) {
				postData = postData + ",\"mobile\":" + JSONObject.quote(mobile);
			}
			if (remarks != null && !"".equals(remarks)) {
				postData = postData + ",\"remarks\":" + JSONObject.quote(remarks);
			}
			retStr = HttpUtil.post(url, postData + "}");
			if (retStr != null) {
				LogUtil.debug("app_ServerDB", retStr);
				LogUtil.print(" :" + retStr);
			}
		} else {
			retStr = null;
		}

		if (retStr == null || "".equals(retStr)) {
			return success;
		}

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			String result = jsonObj.optString("result");
			String resultCode = jsonObj.optString("resultCode");
			// Both outcomes return the resultCode. On ok resultMsg is appended to msg; otherwise
			// errorMsg is appended to errorMsg, so the caller reads the code plus whichever buffer
			// was filled.
			if (result != null && result.equals("ok")) {
				if (msg != null) {
					msg.append(jsonObj.optString("resultMsg"));
				}
			} else {
				if (errorMsg != null) {
					errorMsg.append(jsonObj.optString("errorMsg"));
				}
			}
			success = resultCode;
		} catch (Exception e) {
			LogUtil.error("app_ServerDBImpl", "refungOrder:" + e.getMessage());
			success = null;
		}
		return success;
	}

	/**
	 * 提交支付信息到订单的支付链接, 成功时返回支付方式
	 * 
	 * @param outTradeNo
	 *            返回商户订单号
	 * @param totalFee
	 *            返回总金额
	 */
	public final String submitPayment(String payUrl, String userId, String sessionKey, String signType, String sign, String alipayKey, StringBuffer outTradeNo, StringBuffer totalFee) {
		String payType = null;
		String retStr;
		try {
			// The body is built as a JSONObject, so all five values are quoted by org.json. A
			// JSONException while building it skips the post and returns null.
			JSONObject postData = new JSONObject();
			postData.put("userId", userId);
			postData.put("sessionKey", sessionKey);
			postData.put("signType", signType);
			postData.put("sign", sign);
			postData.put("alipayKey", alipayKey);
			LogUtil.print("提交支付:" + payUrl);
			retStr = HttpUtil.post(payUrl, postData.toString());
		} catch (JSONException e) {
			retStr = null;
		}

		if (retStr == null || "".equals(retStr)) {
			return payType;
		}

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			String result = jsonObj.optString("result");
			// On ok the pay type is returned and outTradeNo and totalFee are appended to the
			// caller's buffers. Those buffers are only appended to, so non-empty ones get the
			// values concatenated.
			if (result != null && result.equals("ok")) {
				payType = jsonObj.optString("payType");
				if (outTradeNo != null) {
					outTradeNo.append(jsonObj.optString("outTradeNo"));
				}
				if (totalFee != null) {
					totalFee.append(jsonObj.optString("totalFee"));
				}
			} else {
				LogUtil.debug("app_ServerDBImpl", "=============error:" + retStr);
			}
		} catch (Exception e) {
			LogUtil.error("app_ServerDBImpl", "submitPayment:" + e.getMessage());
			payType = null;
		}
		return payType;
	}

	/**
	 * 提交JSON格式的信息
	 */
	public final String putJsonInfo(JSONObject requestData) {
		String error = null;

		getRequests();
		String retStr;
		// A null request sends nothing and returns null.
		if (requestData == null) {
			retStr = null;
		} else {
			retStr = HttpUtil.post("http://mobileif.example/function/putInfo1.1", requestData.toString());
		}
		if (retStr != null) {
			try {
				JSONObject jsonObj = new JSONObject(retStr);
				// getString, unlike optString, throws when result is absent. The exception is
				// printed and the method returns null.
				error = jsonObj.getString("result");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return error;
	}

	/**
	 * 获取城市列表
	 * **/
	public final List<City> getCityList() {
		List<City> cityList = null;
		getRequests();
		String url = "http://mobileif.example/city/list";

		LogUtil.debug("app_ServerDB", url);
		LogUtil.print("号协议1" + ":" + url);
		String retStr = HttpUtil.getWithRetry(url);
		if (retStr != null) {
			LogUtil.debug("app_ServerDB", retStr);
		}
		if (retStr != null) {
			LogUtil.debug("app_ServerDB", retStr);
			LogUtil.print(retStr);
		}
		if (retStr == null || retStr.equals("")) {
			return cityList;
		}

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			// Unlike most methods, this accepts any result except "err", so a reply with no result
			// key still has its cityList parsed.
			if (jsonObj.optString("result") != null && !jsonObj.optString("result").equals("err")) {
				cityList = (List<City>) JsonUtil.fromJson2(jsonObj.optString("cityList"), new CityListToken(this).getType());
				if (cityList != null && cityList.size() > 0) {
					LogUtil.info("app_ServerDBImpl", "size:" + cityList.size());
					List<City> cities = new ArrayList<City>();
					// Only cities whose type is "1" are kept. Example: five cities of which two
					// have type "1" return a new list of those two. If none match, the list is
					// empty; an empty or unparsable cityList returns null instead.
					for (City city : cityList) {
						if ("1".equals(city.getType())) {
							LogUtil.info("app_ServerDBImpl", "name:" + city.getName());
							cities.add(city);
						}
					}
					LogUtil.info("app_ServerDBImpl", "size cities:" + cities.size());
					return cities;
				} else {
					cityList = null;
				}
			} else {
				LogUtil.debug("app_ServerDBImpl", "error:" + jsonObj.optString("result"));
			}

		} catch (Exception e) {
			LogUtil.error("app_ServerDBImpl", "getCityList:" + e.getMessage());
			cityList = null;
		}

		return cityList;
	}

	/**
	 * 请求广告信息
	 * 
	 * @param cityID
	 *            所在城市ID
	 * @param agentID
	 *            渠道ID
	 * **/
	public final ResultAd getAdInfo(String cityID, String agentID) {
		// A null or empty city returns null without a request. Here agentID comes from the caller,
		// not from ServerConstants.
		if (cityID == null || "".equals(cityID)) {
			return null;
		}

		getRequests();
		String url = "http://mobileif.example/city/" + cityID + "/ADInfo1.1?agentID=" + agentID;
		LogUtil.debug("app_ServerDB", url);
		LogUtil.print("57号协议:" + url);
		String retStr = HttpUtil.getWithRetry(url);
		if (retStr != null) {
			LogUtil.debug("app_ServerDB", retStr);
			LogUtil.print(retStr);
		}

		if (retStr == null || retStr.equals("")) {
			return null;
		}

		ResultAd resultAdData = null;
		try {
			JSONObject jsonObj = new JSONObject(retStr);
			String errmsg = jsonObj.optString("error");

			if (errmsg != null && !"".equals(errmsg)) {
				return resultAdData;
			}

			String result = jsonObj.optString("result");
			if (result != null && result.equals("ok")) {
				resultAdData = JsonUtil.fromJson3(retStr, ResultAd.class);
			}
		} catch (Exception e) {
			LogUtil.error("app_ServerDBImpl", "getAdInfo:" + e.getMessage());
			resultAdData = null;
		}
		return resultAdData;
	}

	/**
	 * 获取消息列表
	 * 
	 * @param msgData
	 *            接口所需要的字段数据
	 * **/
	public final List<Message> getMessages(ReqMessage msgData) {
		if (msgData == null) {
			return null;
		}

		List<Message> messages = null;
		String retStr = getRequests().getMessage(msgData);
		if (retStr == null || retStr.equals("")) {
			return messages;
		}
		try {
			JSONObject jsonObj = new JSONObject(retStr);
			String result = jsonObj.optString("result");
			if (result != null && result.equals("ok")) {
				String msgidStr = jsonObj.optString("newMessageID");
				String posStr = jsonObj.optString("positionID");
				String msgVailStr = jsonObj.optString("newMessageValidity");
				// The reply carries three parallel arrays: message IDs, positions and validity
				// values. They are zipped by index into Message objects, and each object is marked
				// hasUsed "0".
				List<String> msgIds = (List<String>) JsonUtil.fromJson2(msgidStr, new StringListToken(this).getType());
				List<String> poss = (List<String>) JsonUtil.fromJson2(posStr, new StringListToken2(this).getType());
				List<String> msgValids = (List<String>) JsonUtil.fromJson2(msgVailStr, new StringListToken3(this).getType());
				if (msgIds != null && msgIds.size() >= 0) {
					if (poss != null && poss.size() >= 0) {
						if (msgValids != null && msgValids.size() >= 0) {
							// The arrays are combined only when all three lengths match. Example:
							// sizes 3, 3, 3 give three messages, while sizes 3, 2, 3 leave the
							// result null. Parse errors are logged and also give null.
							if (msgIds.size() == poss.size() && msgIds.size() == msgValids.size() && poss.size() == msgValids.size()) {
								messages = new ArrayList<>();
								for (int i = 0; i < msgIds.size(); i++) {
									Message msg = new Message();
									msg.setHasUsed("0");
									msg.setNewMessageID(msgIds.get(i));
									msg.setPositionID(poss.get(i));
									msg.setNewMessageValidity(msgValids.get(i));
									messages.add(msg);
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			LogUtil.error("app_ServerDBImpl", "getMessage:" + e.getMessage());
		}

		return messages;
	}

	/**
	 * 获取秘书服务中的影院
	 * 
	 * @param cityId
	 *            城市ID
	 * @param pageIndex
	 *            页码
	 * @param secretary
	 *            秘书服务所需要的字段
	 * **/
	public final List<FilterCinema> getSecretaryCinemas(String cityId, String pageIndex, Secretary secretary, StringBuffer msg) {
		// Both cityId and pageIndex must be non-empty; otherwise null is returned without a
		// request. secretary is passed on unchecked.
		if (cityId == null || "".equals(cityId)) {
			return null;
		}

		if (pageIndex == null || "".equals(pageIndex)) {
			return null;
		}

		List<FilterCinema> cinemas = null;
		String retStr = getRequests().checkSecretary(cityId, pageIndex, secretary);
		if (retStr == null || retStr.equals("")) {
			return cinemas;
		}
		try {
			JSONObject jsonObj = new JSONObject(retStr);
			String result = jsonObj.optString("result");
			if (result != null && result.equals("ok")) {
				String infoListStr = jsonObj.optString("infoList");
				cinemas = (List<FilterCinema>) JsonUtil.fromJson2(infoListStr, new FilterCinemaListToken(this).getType());
			} else {
				LogUtil.debug("app_ServerDBImpl", "=============error:" + retStr);
				if (msg != null) {
					msg.append(jsonObj.optString("errorMsg"));
				}
				// A rejected query returns an empty list, not null, and puts the server's errorMsg
				// into msg. Null is kept for bad arguments, empty replies and parse failures, so
				// callers can tell the cases apart.
				cinemas = new ArrayList<FilterCinema>();
			}
		} catch (Exception e) {
			LogUtil.error("app_ServerDBImpl", "getSecretary_cinema:" + e.getMessage());
			cinemas = null;
		}

		return cinemas;
	}

	/**
	 * 获取好友动态列表
	 * 
	 * @param showType
	 *            显示类型
	 * @param index
	 *            条目开始索引位置
	 * @param count
	 *            请求的条数
	 * @param userId
	 *            用户id
	 * @param sessionKey
	 *            用户session
	 * **/
	public final List<Feed> getFeeds(String showType, String index, String count, String userId, String sessionKey) {
		LogUtil.info("app_ServerDBImpl", "===getFeed_begin===");
		getRequests();
		// The path carries showType, then index and count joined by a comma. For example, showType
		// "1", index "0" and count "20" produce the segments 1/0,20.
		String url = "http://mobileif.example/mobileFeed/" + showType + "/" + index + "," + count + "?userID=" + userId
				+ "&sessionkey=" + sessionKey;

		LogUtil.print("4号协议 :" + url);
		LogUtil.debug("app_ServerDB", url);
		String retStr = HttpUtil.getWithRetry(url);
		if (retStr != null) {
			LogUtil.debug("app_ServerDB", retStr);
		}
		if (retStr != null) {
			LogUtil.debug("app_ServerDB", retStr);
			LogUtil.print(retStr);
		}
		List<Feed> feeds = null;
		LogUtil.info("app_ServerDBImpl", "===getFeed_end===");
		if (retStr == null || retStr.equals("")) {
			return feeds;
		}
		try {
			JSONObject jsonObj = new JSONObject(retStr);
			// Like getCityList, this accepts any result except "err". It reads the feeds from the
			// commentList key.
			if (jsonObj.optString("result") != null && !jsonObj.optString("result").equals("err")) {
				feeds = (List<Feed>) JsonUtil.fromJson2(jsonObj.optString("commentList"), new FeedListToken(this).getType());
			} else {
				LogUtil.debug("app_ServerDBImpl", "error:" + jsonObj.optString("result"));
			}
		} catch (Exception e) {
			LogUtil.error("app_ServerDBImpl", "getFeed:" + e.getMessage());
			feeds = null;
		}
		return feeds;
	}

	/**
	 * 获取我的卡
	 * **/
	public final List<BelsalixCardInfo> getMyCards(String username, String token,
			StringBuffer errMsg) {
		List<BelsalixCardInfo> cardList = null;
		getRequests();
		// The caller's token is sent as the sessionkey query parameter.
		String url = "http://mobileif.example/maizuocard1.2/getMyCard?username=" + username + "&sessionkey=" + token;
		LogUtil.print("我的示例卡:" + url);

		String retStr = HttpUtil.getWithRetry(url);
		if (retStr != null) {
			LogUtil.debug("app_ServerDB", retStr);
			LogUtil.print("我的示例卡:" + retStr);
		}

		if (retStr == null || retStr.equals("")) {
			return cardList;
		}

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			// An error key and a non-ok result both append errorMsg to errMsg and return null.
			// errMsg is only appended to.
			String errmsg = jsonObj.optString("error");
			if (errmsg != null && !"".equals(errmsg)) {
				if (errMsg != null) {
					String error = jsonObj.optString("errorMsg");
					errMsg.append(error == null ? "" : error);
				}
				return cardList;
			}

			String result = jsonObj.optString("result");
			if (result != null && result.equals("ok")) {
				String myCardInfo = jsonObj.optString("cardList");
				cardList = (List<BelsalixCardInfo>) JsonUtil.fromJson2(
						myCardInfo, new CardInfoListToken(this).getType());
			} else {
				if (errMsg != null) {
					String error = jsonObj.optString("errorMsg");
					errMsg.append(error == null ? "" : error);
				}
			}
		} catch (Exception e) {
			LogUtil.error("app_ServerDBImpl", "getMyCard:" + e.getMessage());
			cardList = null;
		}

		return cardList;
	}

	/**
	 * 绑定或激活卡
	 * **/
	public final boolean bindBelsalixKa(BindBelsalixKa requestData,
			StringBuffer errMsg) {
		boolean success = false;
		if (requestData == null) {
			return success;
		}

		// The request's own bind type is passed alongside it to ServerApi.bindCard.
		String retStr = getRequests().bindCard(requestData,
				requestData.getBindType());
		// Unlike the other methods, an empty reply also writes a fixed message into errMsg, so a
		// transport failure is reported through the buffer as well as through the false return.
		if (retStr == null || "".equals(retStr)) {
			if (errMsg != null) {
				errMsg.append("数据异常");
			}
			return success;
		}

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			String errmsg = jsonObj.optString("error");
			if (errmsg != null && !"".equals(errmsg)) {
				if (errMsg != null) {
					String error = jsonObj.optString("errorMsg");
					errMsg.append(error == null ? "" : error);
				}
				return success;
			}

			// true is returned only for result "ok". A parse exception is logged and leaves false
			// without any text in errMsg.
			String result = jsonObj.optString("result");
			if (result != null && result.equals("ok")) {
				success = true;
			} else {
				if (errMsg != null) {
					String msg = jsonObj.optString("errorMsg");
					errMsg.append(msg == null ? "" : msg);
				}
			}
		} catch (Exception e) {
			LogUtil.error("app_ServerDBImpl", "BindCardInfo:"
					+ e.getMessage());
		}

		return success;
	}

	/**
	 * 绑定券
	 * **/
	public final boolean addCardVoucher(CardvoucherInfo requestData) {
		boolean success = false;

		if (requestData == null) {
			return success;
		}

		// Only result "ok" gives true. A null request, an empty reply, any other result and parse
		// errors all give false, with no message for the caller.
		String retStr = getRequests().addPass(requestData);
		if (retStr == null || "".equals(retStr)) {
			return success;
		}

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			String result = jsonObj.optString("result");
			if (result != null && result.equals("ok")) {
				success = true;
			}

		} catch (Exception e) {
			LogUtil.error("app_ServerDBImpl", "addCardVoucher:" + e.getMessage());
		}

		return success;
	}

	public final FilmCinemaDatePaiqi getFilmCinemaDatePaiqi(String cityId, String filmId, String cinemaId, String date) {
		FilmCinemaDatePaiqi datas = null;
		// All four arguments must be non-empty. Any blank one returns null without a request.
		if (cityId == null || "".equals(cityId)) {
			return datas;
		}

		if (filmId == null || "".equals(filmId)) {
			return datas;
		}

		if (cinemaId == null || "".equals(cinemaId)) {
			return datas;
		}

		if (date == null || "".equals(date)) {
			return datas;
		}

		getRequests();
		String url = "http://mobileif.example/city/" + cityId + "/film1.2/" + filmId + "/cinema/" + cinemaId + "/" + date
				+ "?channelID=31&clientID=31";
		LogUtil.print("44号协议:" + url);
		String retStr = HttpUtil.getWithRetry(url);
		if (retStr != null) {
			LogUtil.debug("app_ServerDB", retStr);
			LogUtil.print("44号协议:" + retStr);
		}

		if (retStr == null || retStr.equals("")) {
			return datas;
		}

		try {
			JSONObject cinemaPaiqiobj = new JSONObject(retStr);
			String errmsg = cinemaPaiqiobj.optString("error");
			if (errmsg != null && !"".equals(errmsg)) {
				return datas;
			}

			String result = cinemaPaiqiobj.optString("result");
			if (result != null && result.equals("ok")) {
				LogUtil.debug("app_ServerDBImpl", "========getFilmCinemaDatePaiqi=======ok========");
				datas = JsonUtil.fromJson3(retStr, FilmCinemaDatePaiqi.class);
				if(datas != null) {
					// After parsing, every Foretell in every show entry gets the request's city
					// and film IDs, plus its parent entry's cinema ID and show date, so each
					// schedule item carries its own context later. A null showList or foretellList
					// throws inside the try, and the whole result becomes null.
					List<CinemaDataPaiqi> shows = datas.getShowList();
					for(CinemaDataPaiqi cinemaData : shows) {
						List<Foretell> foretells = cinemaData.getForetellList();
						for(Foretell foreTell : foretells) {
							foreTell.setCityId(cityId);
							foreTell.setFilmId(filmId);
							foreTell.setCinemaId(cinemaData.getCinemaId());
							foreTell.setShowDate(cinemaData.getShowDate());
						}
					}
				}
			} else {
				// Only errorCode "2" produces an object, which carries just that code. Other
				// failures return null.
				String errorCode = cinemaPaiqiobj.optString("errorCode");
				if (errorCode != null && !"".equals(errorCode)
						&& "2".equals(errorCode)) {
					datas = new FilmCinemaDatePaiqi();
					datas.setErrorCode(errorCode);
				}
			}
		} catch (Exception e) {
			LogUtil.error("app_ServerDBImpl", "getFilmCinemaDatePaiqi:" + e.getMessage());
			datas = null;
		}

		return datas;
	}

	/**
	 * 获取上映影片的影院
	 * **/
	public final FilmShowCinema getFilmShowCinema(String cityId, String filmId,
			String date) {
		FilmShowCinema datas = null;
		getRequests();
		// None of the three arguments is checked; they are inserted into the path as given. On ok
		// the whole reply is mapped onto FilmShowCinema.
		String url = "http://mobileif.example/city/" + cityId + "/film/" + filmId + "/showCinema/" + date;
		LogUtil.print("号协议34:" + url);

		String retStr = HttpUtil.getWithRetry(url);
		if (retStr != null) {
			LogUtil.debug("app_ServerDB", retStr);
			LogUtil.print(retStr);
		}

		if (retStr == null || retStr.equals("")) {
			return datas;
		}

		try {
			JSONObject cinemaPaiqiobj = new JSONObject(retStr);
			String errmsg = cinemaPaiqiobj.optString("error");
			if (errmsg != null && !"".equals(errmsg)) {
				return datas;
			}

			String result = cinemaPaiqiobj.optString("result");
			if (result != null && result.equals("ok")) {
				LogUtil.debug("app_ServerDBImpl",
						"========getFilmShowCinema=======ok========");
				datas = JsonUtil.fromJson3(retStr, FilmShowCinema.class);
			}
		} catch (Exception e) {
			LogUtil.error("app_ServerDBImpl",
					"getFilmShowCinema:" + e.getMessage());
			datas = null;
		}

		return datas;
	}

	/**
	 * 解锁百度的优惠名额
	 **/
	public final String activateDiscount(String activeCode, String discountId,
			String userId, String sessionKey, String mobile) {
		String success = null;
		getRequests();
		// The activation code is a path segment. The discount ID, user, session and mobile go in
		// the query unencoded.
		String url = "http://mobileif.example/discount/qutoActive/" + activeCode + "?discountID=" + discountId
				+ "&userID=" + userId + "&sessionKey=" + sessionKey + "&mobile=" + mobile;

		LogUtil.print("解锁百度的优惠名额===" + url);
		LogUtil.debug("app_ServerDB", url);
		String retStr = HttpUtil.getWithRetry(url);
		if (retStr != null) {
			LogUtil.debug("app_ServerDB", retStr);
		}
		if (retStr != null) {
			LogUtil.debug("app_ServerDB", retStr);
			LogUtil.print(retStr);
		}

		if (retStr == null || retStr.equals("")) {
			return success;
		}
		try {
			JSONObject jsonObj = new JSONObject(retStr);
			String result = jsonObj.optString("result");
			// The return is the string "ok" on success and null otherwise; it is a flag, not data
			// from the reply.
			if (result != null && result.equals("ok")) {
				success = result;
				return success;
			}
		} catch (Exception e) {
			LogUtil.error("app_ServerDBImpl", "qutoActive:" + e.getMessage());
			success = null;
		}
		return success;
	}

	/**
	 * 获取应用列表
	 */
	public final List<ResultApp> getApps() {
		List<ResultApp> appInfos = null;
		getRequests();
		String url = "http://mobileif.example/function/getapps";

		LogUtil.print("53号协议:" + url);
		String retStr = HttpUtil.getWithRetry(url);
		if (retStr != null) {
			LogUtil.debug("app_ServerDB", retStr);
			LogUtil.print(" :" + retStr);
		}

		if (retStr == null || retStr.equals("")) {
			return appInfos;
		}

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			String errmsg = jsonObj.optString("error");
			if (errmsg != null && !"".equals(errmsg)) {
				return appInfos;
			}

			String result = jsonObj.optString("result");
			if (result != null && result.equals("ok")) {
				// The application list is read from the appInfos key. A non-empty error key or a
				// non-ok result returns null.
				appInfos = (List<ResultApp>) JsonUtil.fromJson2(jsonObj.optString("appInfos"), new ResultAppListToken(this).getType());
			}
		} catch (Exception e) {
			LogUtil.error("app_ServerDBImpl", "getApps:" + e.getMessage());
			appInfos = null;
		}

		return appInfos;
	}

	/**
	 * 根据json的字符串转化卡券列表
	 * **/
	public final List<CouponCardInfo> parseCouponCardList(String cardInfoStr) {
		List<CouponCardInfo> actionInfoList = null;

		// No request is made here. cardList is read from a response string such as the one
		// getCouponCardStatus returns on success. Null or empty input returns null, and so does
		// text that is not a JSON object.
		if (cardInfoStr != null && !"".equals(cardInfoStr)) {
			try {
				JSONObject jsonObj = new JSONObject(cardInfoStr);
				LogUtil.debug("app_ServerDBImpl", "========getCouponCardInfoList=======ok========");
				actionInfoList = (List<CouponCardInfo>) JsonUtil.fromJson2(jsonObj.optString("cardList"), new CouponCardInfoListToken(this).getType());
			} catch (Exception e) {
				LogUtil.error("app_ServerDBImpl", "parseCouponCardInfoList:" + e.getMessage());
				actionInfoList = null;
			}
		}

		return actionInfoList;
	}

	/**
	 * 获取卡券信息，成功时返回原始响应，登录失效时返回"loginerr"
	 */
	public final String getCouponCardStatus(String username, String sessionKey) {
		String result = null;
		getRequests();
		String url = "http://mobileif.example/couponCard/0?username=" + username + "&sessionKey=" + sessionKey;
		LogUtil.print("号协议31:" + url);
		String retStr = HttpUtil.getWithRetry(url);
		if (retStr != null) {
			LogUtil.debug("app_ServerDB", retStr);
			LogUtil.print(retStr);
		}

		if (retStr == null || "".equals(retStr)) {
			return result;
		}

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			String ret_result = jsonObj.optString("result");
			// Any other result, including an explicit failure, returns null. The raw text is
			// handed back only for ok, and the caller passes it to parseCouponCardList to get the
			// cards.
			if (ret_result != null && "loginerr".equals(ret_result)) {
				result = "loginerr";
			} else if ("ok".equals(ret_result)) {
				result = retStr;
			}
		} catch (Exception e) {
			LogUtil.error("app_ServerDBImpl", "getCouponCardInfo:" + e.getMessage());
			result = null;
		}
		return result;
	}

	/**
	 * 获取城市内的影院列表
	 * **/
	public final List<CinemaInfo> getCinemas(String cityID, String userId, String sessionKey) {
		List<CinemaInfo> cinemaList = null;
		getRequests();
		// The city, user and session are inserted as given. On ok the list is read from the
		// cinemaList key; an error key or a non-ok result gives null.
		String url = "http://mobileif.example/version3/city/" + cityID + "/cinema?channelId=31&clientID=31&userID=" + userId
				+ "&sessionkey=" + sessionKey;

		LogUtil.print("号协议56:" + url);
		String retStr = HttpUtil.getWithRetry(url);
		if (retStr != null) {
			LogUtil.debug("app_ServerDB", retStr);
			LogUtil.print("56号协议:" + retStr);
		}

		if (retStr == null || retStr.equals("")) {
			return cinemaList;
		}

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			String errmsg = jsonObj.optString("error");
			if (errmsg != null && !"".equals(errmsg)) {
				return cinemaList;
			}

			String result = jsonObj.optString("result");
			if (result != null && result.equals("ok")) {
				LogUtil.debug("app_ServerDBImpl", "========getCinemaSimpleList=======ok========");
				cinemaList = (List<CinemaInfo>) JsonUtil.fromJson2(jsonObj.optString("cinemaList"), new CinemaInfoListToken(this).getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error("app_ServerDBImpl", "getCinemaSimpleList:" + e.getMessage());
			cinemaList = null;
		}

		return cinemaList;
	}

	/**
	 * 根据影院id集合,返回影院list
	 * 
	 * @param cinemaIds
	 *            影院id集合
	 */
	public final List<CinemaInfo> getCinemasByIds(String cinemaIds) {
		List<CinemaInfo> cinemaList = null;
		getRequests();
		// cinemaIds is inserted into the path unchanged, so the caller must supply it already
		// joined in the form the server expects.
		String url = "http://mobileif.example/city/cinema/" + cinemaIds + "?channelId=31&clientID=31";

		LogUtil.print("ID获取影院:" + url);
		String retStr = HttpUtil.getWithRetry(url);
		if (retStr != null) {
			LogUtil.debug("app_ServerDB", retStr);
			LogUtil.print("56号协议:" + retStr);
		}

		if (retStr == null || retStr.equals("")) {
			return cinemaList;
		}

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			String errmsg = jsonObj.optString("error");
			if (errmsg != null && !"".equals(errmsg)) {
				return cinemaList;
			}

			String result = jsonObj.optString("result");
			if (result != null && result.equals("ok")) {
				LogUtil.debug("app_ServerDBImpl", "========getCinemaSimpleList=======ok========");
				cinemaList = (List<CinemaInfo>) JsonUtil.fromJson2(jsonObj.optString("cinemaList"), new CinemaInfoListToken2(this).getType());
			}
		} catch (Exception e) {
			LogUtil.error("app_ServerDBImpl", "getCinemaWithIDS:" + e.getMessage());
			cinemaList = null;
		}

		return cinemaList;
	}

	/**
	 * 获取多个影片信息
	 * 
	 * @param filmIds
	 *            影片id集合
	 */
	public final List<FilmDetialInfo> getFilmDetails(String filmIds, String userId, String sessionkey, String type) {
		List<FilmDetialInfo> datas = null;
		getRequests();
		// filmIds goes into the path unchanged, like cinemaIds in getCinemasByIds. On ok the
		// details are read from the filmList key.
		String url = "http://mobileif.example/version3/film/" + filmIds + "?userID=" + userId + "&sessionkey=" + sessionkey
				+ "&clientID=31&channelID=31&type=" + type;
		LogUtil.print("电影扩展信息:" + url);

		String retStr = HttpUtil.getWithRetry(url);
		if (retStr != null) {
			LogUtil.debug("app_ServerDB", retStr);
			LogUtil.print(" :" + retStr);
		}

		if (retStr == null || retStr.equals("")) {
			return datas;
		}

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			String result = jsonObj.optString("result");
			if (result != null && result.equals("ok")) {
				datas = (List<FilmDetialInfo>) JsonUtil.fromJson2(jsonObj.optString("filmList"), new FilmDetialInfoListToken(this).getType());
			} else {
				datas = null;
				LogUtil.debug("app_ServerDBImpl", "=============error:" + retStr);
			}
		} catch (Exception e) {
			LogUtil.error("app_ServerDBImpl", "getFilmDetialInfo:" + e.getMessage());
			datas = null;
		}

		return datas;
	}

	public final BindCouponCardObject bindCouponCard(String username, String sessionKey, String couponCardActiveCode) {
		BindCouponCardObject bindCouponCard = null;
		getRequests();
		// The activation code is a path segment. On ok the whole reply, not a sub-key, becomes the
		// BindCouponCardObject.
		String url = "http://mobileif.example/couponCard/bind/" + couponCardActiveCode + "?username=" + username
				+ "&sessionKey=" + sessionKey;
		LogUtil.print("33号协议:" + url);
		String retStr = HttpUtil.getWithRetry(url);
		if (retStr != null) {
			LogUtil.debug("app_ServerDB", retStr);
			LogUtil.print(" :" + retStr);
		}

		if (retStr == null || "".equals(retStr)) {
			return bindCouponCard;
		}

		try {
			JSONObject bindCouponCardObject = new JSONObject(retStr);
			String errmsg = bindCouponCardObject.optString("error");
			if (errmsg != null && !"".equals(errmsg)) {
				return bindCouponCard;
			}

			String result = bindCouponCardObject.optString("result");
			if (result != null && result.equals("ok")) {
				bindCouponCard = JsonUtil.fromJson3(retStr, BindCouponCardObject.class);
			}
		} catch (Exception e) {
			LogUtil.error("app_ServerDBImpl", "bindCouponCard:" + e.getMessage());
			bindCouponCard = null;
		}

		return bindCouponCard;
	}

	/*
	 * 根据影院id获取影院详情 参数：cinemaID-影院id；
	 */
	public final CinemaDetail getCinemaDetail(String cinemaID) {
		CinemaDetail cinemaDetail = null;

		getRequests();
		String url = "http://mobileif.example/cinema/" + cinemaID + "/details";
		LogUtil.print("号协议37:" + url);
		String retStr = HttpUtil.getWithRetry(url);
		if (retStr != null) {
			LogUtil.debug("app_ServerDB", retStr);
			LogUtil.print("37号协议:" + retStr);
		}
		if (retStr == null || retStr.equals("")) {
			return cinemaDetail;
		}

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			String errmsg = jsonObj.optString("error");
			if (errmsg != null && !"".equals(errmsg)) {
				return cinemaDetail;
			}

			String result = jsonObj.optString("result");
			if (result != null && result.equals("ok")) {
				LogUtil.debug("app_ServerDBImpl", "========getCinemaDetail=======ok========");

				// The details are read from the cinemaDetails sub-key. Only JSONException is
				// caught in this method.
				String cinemaDetails = jsonObj.optString("cinemaDetails");
				cinemaDetail = JsonUtil.fromJson3(cinemaDetails, CinemaDetail.class);
			} else {
				cinemaDetail = null;
			}
		} catch (JSONException e) {
			LogUtil.error("app_ServerDBImpl", "getCinemaDetail:" + e.getMessage());
			cinemaDetail = null;
		}

		return cinemaDetail;
	}

/**
 * 获取系统时间戳
 */
	public final String getServerTime() {
		String time = null;
		getRequests();
		String url = "http://mobileif.example/function/systime";
		LogUtil.print("获取时间戳:" + url);
		String retStr = HttpUtil.getWithRetry(url);
		if (retStr != null) {
			LogUtil.debug("app_ServerDB", retStr);
			LogUtil.print("获取时间戳:" + retStr);
		}

		if (retStr == null || retStr.equals("")) {
			return time;
		}

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			String result = jsonObj.optString("result");
			if (result != null && result.equals("ok")) {
				time = jsonObj.optString("timeNow");
				// An empty timeNow is turned into null, so a non-null return is always a non-empty
				// string taken from the reply.
				if(time != null && !"".equals(time)) {
				} else {
					time = null;
				}
			} else {
				LogUtil.debug("app_ServerDBImpl", "=============error:" + retStr);
			}
		} catch (Exception e) {
			time = null;
			LogUtil.error("app_ServerDBImpl", "getTimestamp:" + e.getMessage());
		}
		return time;
	}


	public final List<CinemaExtInfo> getCinemaExtInfos(String cityId, String cinemaIds) {
		List<CinemaExtInfo> cinemaInfos = null;

		getRequests();
		// cinemaIds goes into the path unchanged. On ok the list is read from the cinemaExtInfo
		// key.
		String url = "http://mobileif.example/city/" + cityId + "/cinemaExtInfo/" + cinemaIds + "?version=1";
		LogUtil.print("号协议36:" + url);
		String retStr = HttpUtil.getWithRetry(url);
		if (retStr != null) {
			LogUtil.debug("app_ServerDB", retStr);
			LogUtil.print("36号协议:" + retStr);
		}

		if (retStr == null || retStr.equals("")) {
			return cinemaInfos;
		}

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			String errmsg = jsonObj.optString("error");
			if (errmsg != null && !"".equals(errmsg)) {
				return cinemaInfos;
			}

			String result = jsonObj.optString("result");
			if (result != null && result.equals("ok")) {
				LogUtil.debug("app_ServerDBImpl", "========getCinemaSimpleList=======ok========");
				cinemaInfos = (List<CinemaExtInfo>) JsonUtil
						.fromJson2(jsonObj.optString("cinemaExtInfo"), new CinemaExtInfoListToken(this).getType());
			}
		} catch (Exception e) {
			LogUtil.error("app_ServerDBImpl", "getCinemaExInfoList:" + e.getMessage());
			cinemaInfos = null;
		}

		return cinemaInfos;
	}

	/**
	 * 站队操作
	 */
	public final boolean operateQueue(String cinemaId, String userId, String sessionKey, String type) {
		boolean result = false;

		getRequests();
		// The queue action is chosen by the caller's type value, which is passed through as a
		// query parameter. Only result "ok" returns true.
		String url = "http://mobileif.example/version3/function/lineUp/" + cinemaId + "?userID=" + userId + "&sessionkey="
				+ sessionKey + "&type=" + type;
		LogUtil.print("站队操作:" + url);

		String retStr = HttpUtil.getWithRetry(url);
		if (retStr != null) {
			LogUtil.debug("app_ServerDB", retStr);
			LogUtil.print(" :" + retStr);
		}

		if (retStr == null || retStr.equals("")) {
			return result;
		}

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			String ret_result = jsonObj.optString("result");
			if (ret_result != null && ret_result.equals("ok")) {
				result = true;
			} else {
				LogUtil.debug("app_ServerDBImpl", "=============error:" + retStr);
			}
		} catch (Exception e) {
			LogUtil.error("app_ServerDBImpl", "Praise:" + e.getMessage());
		}

		return result;
	}

	/**
	 * 根据多个影片ID,返回对应的影片列表数据
	 * 
	 * @param cityId
	 *            城市ID
	 * @param filmIds
	 *            影片id集合
	 */
	public final FilmResult getOtherFilms(String cityId, String filmIds) {
		FilmResult filmResult = null;

		getRequests();
		String url = "http://mobileif.example/version3/city/" + cityId + "/otherFilm?filmIds=" + filmIds + "&clientID=31";
		LogUtil.print("号协议38:" + url);
		String retStr = HttpUtil.getWithRetry(url);
		if (retStr != null) {
			LogUtil.debug("app_ServerDB", retStr);
			LogUtil.print("38号协议:" + retStr);
		}
		if (retStr == null || retStr.equals("")) {
			return filmResult;
		}

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			String errmsg = jsonObj.optString("error");
			if (errmsg != null && !"".equals(errmsg)) {
				return filmResult;
			}

			String result = jsonObj.optString("result");
			if (result != null && result.equals("ok")) {
				LogUtil.debug("app_ServerDBImpl", "========getCinemaDetail=======ok========");
				filmResult = new FilmResult();

				// getString throws if cityId, cinemaCount or filmCount is missing, and the
				// JSONException catch then returns null. An empty filmList also discards the whole
				// result, so a non-null FilmResult always holds at least one film.
				filmResult.setCityId(jsonObj.getString("cityId"));
				filmResult.setCinemaCount(jsonObj.getString("cinemaCount"));
				filmResult.setFilmCount(jsonObj.getString("filmCount"));
				List filmList = (List) JsonUtil.fromJson2(jsonObj.optString("filmList"),
						new FilmInfoListToken2(this).getType());
				if (filmList != null && filmList.size() > 0) {
					filmResult.setFilmList(filmList);
				} else {
					filmResult = null;
				}
			} else {
				filmResult = null;
			}
		} catch (JSONException e) {
			LogUtil.error("app_ServerDBImpl", "getCityFilms:" + e.getMessage());
			filmResult = null;
		}
		return filmResult;
	}

	/**
	 * 获取城市的影片，每次取10条
	 */
	public final FilmResult getCityFilms(String cityId, String index, String filterType) {
		FilmResult filmResult = null;

		getRequests();
		String url;
		// Filter type "2" goes to a different API version path; all other filter types use the
		// common one. Each request asks for ten films starting at position index.
		if ("2".equals(filterType)) {
			url = "http://mobileif.example/version3.1/city/" + cityId + "/film?index=" + index + "&count=10&type="
					+ filterType + "&clientID=31";
		} else {
			url = "http://mobileif.example/version3/city/" + cityId + "/film?index=" + index + "&count=10&type="
					+ filterType + "&clientID=31";
		}
		LogUtil.print("号协议38:" + url);
		String retStr = HttpUtil.getWithRetry(url);
		if (retStr != null) {
			LogUtil.debug("app_ServerDB", retStr);
			LogUtil.print("38号协议:" + retStr);
		}
		if (retStr == null || retStr.equals("")) {
			return filmResult;
		}

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			String errmsg = jsonObj.optString("error");
			if (errmsg != null && !"".equals(errmsg)) {
				return filmResult;
			}

			String result = jsonObj.optString("result");
			if (result != null && result.equals("ok")) {
				LogUtil.debug("app_ServerDBImpl", "========getCinemaDetail=======ok========");
				filmResult = new FilmResult();

				filmResult.setCityId(jsonObj.getString("cityId"));
				filmResult.setCinemaCount(jsonObj.getString("cinemaCount"));
				filmResult.setFilmCount(jsonObj.getString("filmCount"));
				// Here filmList is read with getString, so a missing filmList throws and returns
				// null. getOtherFilms reads it with optString instead.
				List filmList = (List) JsonUtil.fromJson2(jsonObj.getString("filmList"),
						new FilmInfoListToken(this).getType());
				if (filmList != null && filmList.size() > 0) {
					filmResult.setFilmList(filmList);
				} else {
					filmResult = null;
				}
			} else {
				filmResult = null;
			}
		} catch (JSONException e) {
			LogUtil.error("app_ServerDBImpl", "getCityFilms:" + e.getMessage());
			filmResult = null;
		}
		return filmResult;
	}

	/**
	 * 获取热门活动
	 */
	public final HotActivite getHotActivity() {
		HotActivite activities = null;
		getRequests();
		String url = "http://mobileif.example/function/hotactivit/";

		LogUtil.print("获取热门活动:" + url);
		String retStr = HttpUtil.getWithRetry(url);
		if (retStr != null) {
			LogUtil.debug("app_ServerDB", retStr);
			LogUtil.print("获取热门活动 :" + retStr);
		}

		if (retStr == null || "".equals(retStr)) {
			return activities;
		}
		try {
			JSONObject jsonObj = new JSONObject(retStr);
			String result = jsonObj.optString("result");
			if (result != null && result.equals("ok")) {
				// On ok the whole reply, not a sub-key, is mapped onto HotActivite.
				activities = JsonUtil.fromJson3(retStr, HotActivite.class);
			} else {
				LogUtil.debug("app_ServerDBImpl", "=============error:" + retStr);
			}
		} catch (Exception e) {
			LogUtil.error("app_ServerDBImpl", "hotactivite:" + e.getMessage());
			activities = null;
		}
		return activities;
	}


	/**
	 * 收藏影院与否
	 * 
	 * @param cinemaId
	 *            影院id
	 * @param userId
	 *            用户id
	 * @param sessionKey
	 *            用户session
	 * @param cancelType
	 *            取消收藏类型
	 */
	public final boolean collectCinema(String cinemaId, String userId, String sessionKey, String cancelType) {
		boolean result = false;

		getRequests();
		// Whether this collects or cancels is decided by the caller's cancelType, passed through
		// as a query parameter. A non-empty error key or a non-ok result returns false.
		String url = "http://mobileif.example/version3/function/collect/" + cinemaId + "?userID=" + userId + "&sessionkey="
				+ sessionKey + "&cancelType=" + cancelType;
		LogUtil.print("收藏影院与否:" + url);
		String retStr = HttpUtil.getWithRetry(url);
		if (retStr != null) {
			LogUtil.debug("app_ServerDB", retStr);
			LogUtil.print("36号协议:" + retStr);
		}

		if (retStr == null || retStr.equals("")) {
			return result;
		}

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			String errmsg = jsonObj.optString("error");
			if (errmsg != null && !"".equals(errmsg)) {
				result = false;
				return result;
			}

			String ret_result = jsonObj.optString("result");
			if (ret_result != null && ret_result.equals("ok")) {
				result = true;
			}
		} catch (Exception e) {
			LogUtil.error("app_ServerDBImpl", "CollectCinema:" + e.getMessage());
		}

		return result;
	}

	/**
	 * 获取影院的商品信息
	 * 
	 * @param cinemaId
	 *            影院id
	 */
	public final List<CinemaGoodInfo> getSaleGoods(String cinemaId) {
		List<CinemaGoodInfo> goods = null;
		getRequests();
		String url = "http://mobileif.example/version3/saleGoods?channelID=31&clientID=31&cinemaID=" + cinemaId
				+ "&version=1";
		LogUtil.print("商品信息:" + url);
		String retStr = HttpUtil.getWithRetry(url);
		if (retStr != null) {
			LogUtil.debug("app_ServerDB", retStr);
			LogUtil.print(" :" + retStr);
		}

		if (retStr == null || retStr.equals("")) {
			return goods;
		}

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			String result = jsonObj.optString("result");
			if (result != null && result.equals("ok")) {
				// The goods list is read from the goodsInfo key. Parse errors print a stack trace
				// and return null.
				goods = (List<CinemaGoodInfo>) JsonUtil.fromJson2(jsonObj.optString("goodsInfo"),
						new CinemaGoodInfoListToken(this).getType());
			} else {
				LogUtil.debug("app_ServerDBImpl", "=============error:" + retStr);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error("app_ServerDBImpl", "regist:" + e.getMessage());
			goods = null;
		}

		return goods;
	}

	/**
	 * 通过排期id获取单个排期
	 * 
	 * @param foretellId
	 *            排期id
	 * */
	public final Foretell getForetell(String foretellId) {
		Foretell foretell = null;
		// A blank schedule ID returns null without a request.
		if (foretellId == null || "".equals(foretellId)) {
			return foretell;
		}

		getRequests();
		String url = "http://mobileif.example/film/foretell/" + foretellId + "?channelID=31&clientID=31";
		LogUtil.print("单个排期:" + url);
		String retStr = HttpUtil.getWithRetry(url);
		if (retStr != null) {
			LogUtil.debug("app_ServerDB", retStr);
			LogUtil.print("单个排期" + retStr);
		}

		if (retStr == null || retStr.equals("")) {
			return foretell;
		}

		try {
			JSONObject cinemaPaiqiobj = new JSONObject(retStr);
			String errmsg = cinemaPaiqiobj.optString("error");
			if (errmsg != null && !"".equals(errmsg)) {
				return foretell;
			}

			String result = cinemaPaiqiobj.optString("result");
			if (result != null && result.equals("ok")) {
				LogUtil.debug("app_ServerDBImpl", "========getForetellSingle=======ok========");
				// The schedule is read from the foreTell key, with a capital T.
				foretell = JsonUtil.fromJson3(cinemaPaiqiobj.optString("foreTell"), Foretell.class);
			}
		} catch (Exception e) {
			LogUtil.error("app_ServerDBImpl", "getForetellSingle:" + e.getMessage());
			foretell = null;
		}

		return foretell;
	}
	/**
	 * 背景图拉取接口
	 */
	public final List<BgPicInfo> getBgPics() {
		List<BgPicInfo> bgPics = null;

		getRequests();
		String url = "http://mobileif.example/version3/resource/bgPic/";

		LogUtil.print("背景拉取协议:" + url);
		String retStr = HttpUtil.getWithRetry(url);
		if (retStr != null) {
			LogUtil.debug("app_ServerDB", retStr);
			LogUtil.print(" :" + retStr);
		}

		if (retStr == null || retStr.equals("")) {
			return bgPics;
		}

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			String result = jsonObj.optString("result");
			if (result != null && result.equals("ok")) {
				// The background list is read from the bgPicInfo key. A non-ok result or a parse
				// error returns null.
				bgPics = (List<BgPicInfo>) JsonUtil.fromJson2(jsonObj.optString("bgPicInfo"), new BgPicInfoListToken(this)
						.getType());
			} else {
				LogUtil.debug("app_ServerDBImpl", "=============error:" + retStr);
			}
		} catch (Exception e) {
			LogUtil.error("app_ServerDBImpl", "getBg:" + e.getMessage());
			bgPics = null;
		}

		return bgPics;
	}

	/*
	 * 请求银行信息，解析结果但总是返回null
	 */
	public final List<BanksInfoMsg> getBankInfos(String payType, String bankType) {
		getRequests();
		// payType and bankType form the last two path segments, inserted as given.
		String url = "http://mobileif.example/function/getbankinfo/" + payType + "/" + bankType;
		LogUtil.print("52号协议:" + url);
		String retStr = HttpUtil.getWithRetry(url);
		LogUtil.debug("app_ServerDB", "============retstr:" + retStr);
		if (retStr != null) {
			LogUtil.print("the getbankinfo:" + retStr);
		}
		if (retStr == null || retStr.equals("")) {
			return null;
		}

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			String banksInfoMsg = jsonObj.optString("banksInfo");
			JsonUtil.fromJson2(banksInfoMsg, new BanksInfoMsgListToken(this).getType());
		} catch (Exception e) {
			LogUtil.error("app_ServerDBImpl", "getbankinfo:" + e.getMessage());
		}
		return null;
	}

	/*
	 * 检查新版本 参数：versionId-版本路径; agentId-渠道; 返回：appVersion
	 */
	public final AppVersion getAppVersion(String versionId, String agentId) {
		AppVersion appVersion = null;
		getRequests();
		String url = "http://mobileif.example/version/" + versionId + "?agentID=" + agentId + "&clientID=31&channelID=31";

		LogUtil.print("号协议28:" + url);
		LogUtil.debug("app_ServerDB", url);
		String retStr = HttpUtil.getWithRetry(url);
		LogUtil.debug("app_ServerDB", "============retstr:" + retStr);
		if (retStr != null) {
			LogUtil.debug("app_ServerDB", retStr);
			LogUtil.print(retStr);
		}

		if (retStr == null || retStr.equals("")) {
			return null;
		}

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			String error = jsonObj.optString("error");
			if (error != null && !"".equals(error)) {
				LogUtil.debug("app_ServerDBImpl", "getAppVersion=============error:" + error);
				return appVersion;
			}

			String result = jsonObj.optString("result");
			if (result != null && result.equals("ok")) {

				appVersion = JsonUtil.fromJson3(retStr, AppVersion.class);
				if (appVersion != null) {
					// appName_desc is filled from appName after parsing, so both hold the same
					// text on return.
					appVersion.setAppName_desc(appVersion.getAppName());
				}
			} else {
				LogUtil.debug("app_ServerDBImpl", "getAppVersion=============result is not ok");
			}
		} catch (Exception e) {
			LogUtil.error("app_ServerDBImpl", "getAppVersion:" + e.getMessage());
			appVersion = null;
		}

		return appVersion;
	}

	/**
	 * 好友动态点赞
	 * 
	 * @param id
	 *            评论id
	 * @param userId
	 *            用户id
	 * @param sessionKey
	 *            用户session
	 * @param type
	 *            动态类型
	 */
	public final boolean likeFeed(String id, String userId, String sessionKey, String type) {
		boolean result = false;
		getRequests();
		// The post ID is a path segment and the like type is passed as a query parameter. Only
		// result "ok" returns true.
		String url = "http://mobileif.example/version3/function/like/" + id + "?userID=" + userId + "&sessionkey=" + sessionKey
				+ "&type=" + type + "&clientID=31&channelID=31";

		LogUtil.print("赞评论操作:" + url);
		String retStr = HttpUtil.getWithRetry(url);
		if (retStr != null) {
			LogUtil.debug("app_ServerDB", retStr);
			LogUtil.print(" :" + retStr);
		}

		if (retStr == null || retStr.equals("")) {
			return result;
		}

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			String ret_result = jsonObj.optString("result");
			if (ret_result != null && ret_result.equals("ok")) {
				result = true;
			} else {
				LogUtil.debug("app_ServerDBImpl", "=============error:" + retStr);
			}
		} catch (Exception e) {
			LogUtil.error("app_ServerDBImpl", "FeedPraise:" + e.getMessage());
		}

		return result;
	}

	/**
	 * 根据影院ID,排期ID获取排期的座位信息集合
	 * 
	 * @param cinemaId
	 *            影院ID
	 * @param foreTellId
	 *            排期ID
	 */
	public final SeatNew getSeatNew(String cinemaId, String foreTellId) {
		SeatNew seatData = null;

		getRequests();
		// Both IDs are inserted into the path unchecked. An error key or a non-ok result returns
		// null.
		String url = "http://mobileif.example/cinema/" + cinemaId + "/newforetell/" + foreTellId;

		LogUtil.print("号协议39:" + url);
		String retStr = HttpUtil.getWithRetry(url);
		if (retStr != null) {
			LogUtil.debug("app_ServerDB", retStr);
			LogUtil.print(":" + retStr);
		}

		if (retStr == null || retStr.equals("")) {
			return seatData;
		}

		try {
			JSONObject jsonObj = new JSONObject(retStr);
			String errmsg = jsonObj.optString("error");
			if (errmsg != null && !"".equals(errmsg)) {
				return seatData;
			}

			String result = jsonObj.optString("result");
			if (result != null && result.equals("ok")) {
				// 只解析带有@Expose注解的字段
				Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
				LogUtil.debug("app_ServerDBImpl", "========getSeatList=======ok========");
				// A new Gson is built on each call, used here instead of JsonUtil, and the whole
				// reply is mapped onto SeatNew.
				seatData = gson.fromJson(retStr, SeatNew.class);
			}
		} catch (Exception e) {
			LogUtil.error("app_ServerDBImpl", "getSeatList:" + e.getMessage());
			seatData = null;
		}

		return seatData;
	}
}
