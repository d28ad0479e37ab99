/*
 * Holds one order's data as a mutable bean: the business it was placed with, a goods count and a
 * per-item goods list, status and date, a nested payment record, and the return-premium flag and
 * deadline. Every field starts null and changes only through its setter, which stores the value as
 * given with no check or conversion. Counts and amounts such as goodsCount and total therefore
 * stay as strings for callers to parse. Because the class is Serializable, a whole instance
 * serializes only when the list in goodsInfo, its items and the OrderPayInfo in payInfo are
 * serializable too.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;
import java.util.List;

public class OrderList implements Serializable
{
    private String         businessAddr;

    private String         businessID;

    private String         businessName;

    /**
     * Kept as text like the other numeric-looking fields, so a caller doing arithmetic must parse
     * it and handle null or non-numeric values itself.
     */
    private String         goodsCount;

    /**
     * Package-private, unlike the other fields, so code in this package can read or write it
     * directly without going through getGoodsID or setGoodsID.
     */
    String      goodsID;

    /**
     * Null when never set, because no empty list is created by default.
     */
    private List<OrderGoodInfo> goodsInfo;

    private String         helpMsg;

    private String         mobile;

    private String         orderDate;

    private String         orderId;

    private String         orderName;
    /** 下单平台名称 */
    private String         orderPlatform;

    private String         orderStatus;

    private OrderPayInfo   payInfo;

    private String         processPath;

    /** 是否含退吧 */
    private String         returnPremiumFlag;

    private String         returnPremiumDeadLine;

    private String         total;

    public String getBusinessAddr()
    {
        return businessAddr;
    }

    public String getBusinessID()
    {
        return businessID;
    }

    public String getBusinessName()
    {
        return businessName;
    }

    public String getGoodsCount()
    {
        return goodsCount;
    }

    public String getGoodsID()
    {
        return goodsID;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it alter this
     * order.
     */
    public List<OrderGoodInfo> getGoodsInfo()
    {
        return goodsInfo;
    }

    public String getHelpMsg()
    {
        return helpMsg;
    }

    public String getMobile()
    {
        return mobile;
    }

    public String getOrderDate()
    {
        return orderDate;
    }

    public String getOrderId()
    {
        return orderId;
    }

    public String getOrderName()
    {
        return orderName;
    }

    public String getOrderPlatform()
    {
        return orderPlatform;
    }

    public String getOrderStatus()
    {
        return orderStatus;
    }

    public OrderPayInfo getPayInfo()
    {
        return payInfo;
    }

    public String getProcessPath()
    {
        return processPath;
    }

    public String getReturnPremiumDeadLine()
    {
        return returnPremiumDeadLine;
    }

    public String getReturnPremiumFlag()
    {
        return returnPremiumFlag;
    }

    public String getTotal()
    {
        return total;
    }
    
    public void setBusinessAddr(String businessAddr)
    {
        this.businessAddr = businessAddr;
    }

    public void setBusinessID(String businessID)
    {
        this.businessID = businessID;
    }

    public void setBusinessName(String businessName)
    {
        this.businessName = businessName;
    }

    public void setGoodsCount(String goodsCount)
    {
        this.goodsCount = goodsCount;
    }

    public void setGoodsID(String goodsID)
    {
        this.goodsID = goodsID;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through this object.
     */
    public void setGoodsInfo(List<OrderGoodInfo> goodsInfo)
    {
        this.goodsInfo = goodsInfo;
    }

    public void setHelpMsg(String helpMsg)
    {
        this.helpMsg = helpMsg;
    }

    public void setMobile(String mobile)
    {
        this.mobile = mobile;
    }

    public void setOrderDate(String orderDate)
    {
        this.orderDate = orderDate;
    }

    public void setOrderId(String orderId)
    {
        this.orderId = orderId;
    }

    public void setOrderName(String orderName)
    {
        this.orderName = orderName;
    }

    public void setOrderPlatform(String orderPlatform)
    {
        this.orderPlatform = orderPlatform;
    }

    public void setOrderStatus(String orderStatus)
    {
        this.orderStatus = orderStatus;
    }

    public void setPayInfo(OrderPayInfo payInfo)
    {
        this.payInfo = payInfo;
    }

    public void setProcessPath(String processPath)
    {
        this.processPath = processPath;
    }

    public void setReturnPremiumDeadLine(String returnPremiumDeadLine)
    {
        this.returnPremiumDeadLine = returnPremiumDeadLine;
    }

    public void setReturnPremiumFlag(String returnPremiumFlag)
    {
        this.returnPremiumFlag = returnPremiumFlag;
    }

    public void setTotal(String total)
    {
        this.total = total;
    }

    @Override
    public String toString()
    {
        // Reports only ten of the eighteen fields. It leaves out goodsCount, goodsID, goodsInfo,
        // helpMsg, mobile, payInfo, processPath and total, and unset fields print as "null"
        // through string concatenation.
        return "OrderList [orderId=" + orderId + ", orderStatus=" + orderStatus + ", orderName=" + orderName + ", orderDate=" + orderDate + ", businessID=" + businessID
                + ", businessName=" + businessName + ", businessAddr=" + businessAddr + ", orderPlatform=" + orderPlatform + ", returnPremiumFlag=" + returnPremiumFlag
                + ", returnPremiumDeadLine=" + returnPremiumDeadLine + "]";
    }
}
