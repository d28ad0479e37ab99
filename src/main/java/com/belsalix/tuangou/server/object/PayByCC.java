/*
 * One payment entry with an ID, a pay type and sub-type, a pay count, a coupon count and an added
 * price, all as unvalidated strings. PayInfoNew has the same fields except that it has bankType
 * where this class has couponCount.
 */
package com.belsalix.tuangou.server.object;

public class PayByCC
{
    private String addPrice;

    private String couponCount;

    private String id;

    private String payCount;

    /** 支付方式 */
    private String payType;

    /** 支付方式为麦座卡或影花支付的类型 */
    private String type;

    public String getAddPrice()
    {
        return addPrice;
    }

    public String getCouponCount()
    {
        return couponCount;
    }

    public String getId()
    {
        return id;
    }

    public String getPayCount()
    {
        return payCount;
    }

    public String getPayType()
    {
        return payType;
    }

    public String getType()
    {
        return type;
    }

    public void setAddPrice(String addPrice)
    {
        this.addPrice = addPrice;
    }

    public void setCouponCount(String couponCount)
    {
        this.couponCount = couponCount;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setPayCount(String payCount)
    {
        this.payCount = payCount;
    }

    public void setPayType(String payType)
    {
        this.payType = payType;
    }

    public void setType(String type)
    {
        this.type = type;
    }
}
