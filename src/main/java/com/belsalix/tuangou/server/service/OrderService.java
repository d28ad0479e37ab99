/*
 * Wraps order, discount, seat and payment calls to the remote service, adding argument checks that
 * return null or false before any remote call is made. Two static helpers judge an order from its
 * status and its first goods entry without touching the service. getOrder is the only method that
 * uses the local cache: it can serve a user's cached order list, and otherwise it fetches remotely
 * and stores the result. Several methods pass StringBuffer arguments through to the remote layer
 * unchanged.
 */
package com.belsalix.tuangou.server.service;

import android.content.Context;

import com.belsalix.tuangou.server.object.MyOrder;
import com.belsalix.tuangou.server.object.OrderGoodInfo;
import com.belsalix.tuangou.server.object.OrderList;
import com.belsalix.tuangou.server.object.OrderNewResult;
import com.belsalix.tuangou.server.object.Preferential;
import com.belsalix.tuangou.server.object.SeatLock;
import com.belsalix.tuangou.server.object.requestob.CardvoucherInfo;
import com.belsalix.tuangou.server.object.requestob.OrderNew;
import com.belsalix.tuangou.server.object.requestob.PostSearchOrder;
import com.belsalix.tuangou.server.object.requestob.ReqSeatLock;
import com.belsalix.tuangou.server.util.DateUtils;

/**
 * 订单信息相关的服务
 */
public final class OrderService extends BaseService {

	public OrderService (Context context) {
		super(context);
	}
	
	/**
	 * 判断订单是否可用
	 * @param orderList
	 */
    public static boolean isUsable(OrderList orderList) {
        boolean result = false;
        if(orderList != null && orderList.getGoodsInfo() != null && orderList.getGoodsInfo().size() > 0) {
            // Only the first goods entry is examined; any further entries never affect the result.
            OrderGoodInfo orgGood = orderList.getGoodsInfo().get(0);
            // 判断优惠券是否超过总数
            int count = 0;
            int consumed = 0;
            try {
                // A missing or non-numeric count makes parseInt throw, and the order then reads as
                // unusable.
                count = Integer.parseInt(orgGood.getGoodsCount());
                consumed = Integer.parseInt(orgGood.getUsedCount());
            } catch (Exception e) {
                return result;
            }
            String status = orderList.getOrderStatus();
            // Only statuses "2" and "0" can be usable; every other status returns false.
            if(("2".equals(status) || "0".equals(status))) {
                String currentTime = DateUtils.getCurrentTime("yyyy-MM-dd HH:mm");
                // Both times are compared as strings, which orders them correctly when deadTime
                // uses the same "yyyy-MM-dd HH:mm" layout; a deadline equal to the current minute
                // still counts as not passed.
                if(currentTime.compareTo(orgGood.getDeadTime()) > 0) {
                    result = false;
                } else if(count - consumed > 0) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * 根据订单状态，判断订单是否可支付
     * @param status
     */
    public static boolean isPayableStatus(String status) {
        // Only "1", "2" and "11" are payable; any other value, including null or empty, gives
        // false.
        return (status != null && !"".equals(status) && ("1".equals(status) || "2".equals(status) || "11".equals(status)));
    }
	
	/**
	 * 加载订单对象数据
	 * @param userId
	 */
	public final MyOrder getOrder(String userId, PostSearchOrder postSearchOrder, boolean isCache, StringBuffer errorCode) {
		MyOrder myOrder = null;
		// Returns null without any lookup when userId is empty or postSearchOrder is null.
		if(userId == null || "".equals(userId) || postSearchOrder == null) {
			return myOrder;
		}
		myOrder = new MyOrder();
		if(isCache) {
			myOrder = getCache().getMyOrders(userId);
		}
		
		// 判断订单金额数据记录是否存在
		if(!(myOrder == null || myOrder.getOrderList() == null || myOrder.getOrderList().size() <= 0)) {
			return myOrder;
		}
		
		// errorCode is handed to the remote call unchanged, so whatever that call writes into it
		// reaches the caller.
		myOrder = getRemote().getOrders(userId, postSearchOrder, errorCode);
		if (myOrder == null) {
			return null;
		}
		
		// A successful remote result is stored under userId, so a later call with isCache set can
		// return it without a remote request.
		getCache().addMyOrders(myOrder, userId);
		
		return myOrder;
	}
	
	/**
	 * 生成订单信息
	 * @param orderNew
	 */
	public final OrderNewResult createOrder(OrderNew orderNew) {
		if(orderNew == null) {
			return null;
		}
		
		return getRemote().addOrderNew(orderNew);
	}
	
	/**
	 * 获取优惠
	 * 
	 * @param orderNew
	 */
	public final Preferential getPreferential(OrderNew orderNew, StringBuffer error) {
		if(orderNew == null) {
			return null;
		}
		return getRemote().getPreferential(orderNew, error);
	}
	
	/**
	 * 选座位
	 * @param reqSeatLock
	 * @param cinemaId
	 * @param foretellId
	 */
	public final SeatLock lockSeat(ReqSeatLock reqSeatLock, String cinemaId, String foretellId) {
	    return getRemote().lockSeatInfos(reqSeatLock, cinemaId, foretellId);
	}
	
	/**
	 * 记录消费券的使用
	 * @param tradeNo
	 * @param userId
	 * @param sessionKey
	 * @param uniqueKey
	 * @return 传入的交易号
	 */
	public final String recordPayment(String tradeNo, String userId, String sessionKey, String uniqueKey) {
	    // The remote result is discarded; the method always returns the tradeNo it was given.
	    getRemote().unLockSeat(tradeNo, userId, sessionKey, uniqueKey);
	    return tradeNo;
	}
	
	/**
	 * 获取支付的必要信息
	 * @param tradeNo
	 * @param discountId
	 * @param userId
	 */
	public final String payOrder(String tradeNo, String discountId, String userId, String sessionKey, String mobile) {
		// Unlike submitPayment, userId and sessionKey are not checked here.
		if(tradeNo == null || "".equals(tradeNo) ||
				discountId == null || "".equals(discountId)) {
			return null;
		}

		// Unlike submitPayment, only tradeNo and discountId must be non-empty; userId, sessionKey
		// and mobile go to the remote call unchecked.
		return getRemote().activateDiscount(tradeNo, discountId, userId, sessionKey, mobile);
	}
	
	/**
	 * 提交支付信息, 返回支付方式
	 * @param payUrl 支付链接
	 * @param signType 支付处理类型
	 * @param sign 订单的签名
	 * @param alipayKey 支付宝加密串
	 * @param userId 用户id
	 * @param sessionKey 会话key
	 * @param outTradeNo 商户订单号
	 * @param totalFee 总金额
	 * @return 返回支付方式
	 */
	public final String submitPayment(String payUrl, String userId, String sessionKey,
									  String signType, String sign, String alipayKey,
									  StringBuffer outTradeNo, StringBuffer totalFee) {
		if(payUrl == null || "".equals(payUrl) || 
				   userId == null || "".equals(userId) ||
				   sessionKey == null || "".equals(sessionKey)) {
			return null;
		}
		// outTradeNo and totalFee are passed through unchanged to the remote call.
		return getRemote().submitPayment(payUrl, userId, sessionKey, signType, sign, alipayKey, outTradeNo, totalFee);
	}
	
	/**
	 * 绑定优惠券和团购券
	 * @param userId
	 * @param tradeNo
	 * @param sessionKey
	 */
	public final boolean bindCardVoucher(String userId, String tradeNo, String sessionKey, String address, String addFlag) {
		boolean result = false;
		// Only null is rejected here, so empty strings still reach the remote call, and address
		// and addFlag are not checked at all.
		if(userId != null && sessionKey != null && tradeNo != null) {
			CardvoucherInfo cardvoucherInfo = new CardvoucherInfo();
			cardvoucherInfo.setUserName(userId);
			cardvoucherInfo.setTradeNo(tradeNo);
			// The address argument fills the Alipay user id field of the request.
			cardvoucherInfo.setAlipayUserID(address);
			cardvoucherInfo.setSessionKey(sessionKey);
			cardvoucherInfo.setAddFlag(addFlag);
			result = getRemote().addCardVoucher(cardvoucherInfo);
		}
		
		return result;
	}
}
