/*
 * Holds the payment limits attached to a Preferential: a bank ID and type, plus three can-use
 * markers for coupon cards, Belsalix cards and YH. The markers are strings, not booleans, so
 * callers decide which values mean yes or no. A null marker means it was never set.
 */
package com.belsalix.tuangou.server.object;

public class PreferentialimitInfo
{

    private String bankID;

    private String bankType;

    private String canUseCouponCard;

    private String canUseBelsalixCard;

    private String canUseYH;

    public String getBankID()
    {
        return bankID;
    }

    public String getBankType()
    {
        return bankType;
    }

    public String getCanUseCouponCard()
    {
        return canUseCouponCard;
    }

    public String getCanUseBelsalixCard()
    {
        return canUseBelsalixCard;
    }

    public String getCanUseYH()
    {
        return canUseYH;
    }

    public void setBankID(String bankID)
    {
        this.bankID = bankID;
    }

    public void setBankType(String bankType)
    {
        this.bankType = bankType;
    }

    public void setCanUseCouponCard(String canUseCouponCard)
    {
        this.canUseCouponCard = canUseCouponCard;
    }

    public void setCanUseBelsalixCard(String canUseBelsalixCard)
    {
        this.canUseBelsalixCard = canUseBelsalixCard;
    }

    public void setCanUseYH(String canUseYH)
    {
        this.canUseYH = canUseYH;
    }
}
