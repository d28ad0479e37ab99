/*
 * Describes one payment option: an ID, a pay type and sub-type, a bank type, the amount it may
 * cover and an added price. All fields are plain strings stored unchanged, so payCount and
 * addPrice must be parsed before any arithmetic. Unlike PayInfo, this class is not Serializable.
 */
package com.belsalix.tuangou.server.object;

/**
 * 支付信息类</br>
 */
public class PayInfoNew
{
    /** 加价 */
    private String addPrice;

    private String bankType;

    /** 支付ID */
    private String id;

    /** 这种支付方式能支付的金额数 */
    private String payCount;

    /** 支付方式 */
    private String payType;

    /** 支付方式为麦座卡或影花的时候使用 */
    private String type;

    public String getAddPrice()
    {
        return addPrice;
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
