/*
 * Holds an ad response: a result string, the current server time, a city ID, an ad sequence value
 * and one AdInfo. All values are stored as set, and timeNow is text, so any time comparison needs
 * parsing by the caller.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;

public class ResultAd implements Serializable
{
    /**
     * A single AdInfo, not a list; null until set.
     */
    private AdInfo adInfo;

    private String adSeq;

    private String cityID;

    private String result;

    private String timeNow;

    public AdInfo getAdInfo()
    {
        return adInfo;
    }

    public String getAdSeq()
    {
        return adSeq;
    }

    public String getCityID()
    {
        return cityID;
    }

    public String getResult()
    {
        return result;
    }

    public String getTimeNow()
    {
        return timeNow;
    }

    public void setAdInfo(AdInfo adInfo)
    {
        this.adInfo = adInfo;
    }

    public void setAdSeq(String adSeq)
    {
        this.adSeq = adSeq;
    }

    public void setCityID(String cityID)
    {
        this.cityID = cityID;
    }

    public void setResult(String result)
    {
        this.result = result;
    }

    public void setTimeNow(String timeNow)
    {
        this.timeNow = timeNow;
    }
}
