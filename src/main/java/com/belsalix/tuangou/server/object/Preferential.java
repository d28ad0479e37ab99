/*
 * Describes one discount: an activity ID and a discount ID, a description, a fee, a price and a
 * flag as strings, plus a PreferentialimitInfo with payment limits. Nothing here relates the fee
 * to the price or reads the flag, so callers interpret the strings.
 */
package com.belsalix.tuangou.server.object;

public class Preferential
{
    private String activeID;

    private String discountDesc;

    /**
     * Separate from discountPrice; neither value is derived from the other in this class.
     */
    private String discountFee;

    /** 优惠标志 */
    private String discountFlag;

    private String discountID;

    private String discountPrice;

    /**
     * Null unless set; it holds a bank ID and type and three can-use markers, all as strings.
     */
    private PreferentialimitInfo limitInfo;

    public String getActiveID()
    {
        return activeID;
    }

    public String getDiscountDesc()
    {
        return discountDesc;
    }

    public String getDiscountFee()
    {
        return discountFee;
    }

    public String getDiscountFlag()
    {
        return discountFlag;
    }

    public String getDiscountID()
    {
        return discountID;
    }

    public String getDiscountPrice()
    {
        return discountPrice;
    }

    public PreferentialimitInfo getLimitInfo()
    {
        return limitInfo;
    }

    public void setActiveID(String activeID)
    {
        this.activeID = activeID;
    }

    public void setDiscountDesc(String discountDesc)
    {
        this.discountDesc = discountDesc;
    }

    public void setDiscountFee(String discountFee)
    {
        this.discountFee = discountFee;
    }

    public void setDiscountFlag(String discountFlag)
    {
        this.discountFlag = discountFlag;
    }

    public void setDiscountID(String discountID)
    {
        this.discountID = discountID;
    }

    public void setDiscountPrice(String discountPrice)
    {
        this.discountPrice = discountPrice;
    }

    public void setLimitInfo(PreferentialimitInfo limitInfo)
    {
        this.limitInfo = limitInfo;
    }

}
