/*
 * Holds the reply to publishing a feed: a result string, the new item's ID, the current time, a
 * Resource, and a login-error flag, each stored as set.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;

public class ResultPublishFeed implements Serializable
{
    /** 信ID */
    private String id;

    /** 资源ID组 */
    private Resource resource;

    private String result;

    /** 当前时间 */
    private String          timeNow;

    private boolean isLoginerr;

    /**
     * Leaves every field at its default: references null and isLoginerr false.
     */
    public ResultPublishFeed()
    {
    }

    /**
     * Sets only the login-error flag, so a caller can build a reply that carries just that flag;
     * the ID, resource, result and time stay null.
     */
    public ResultPublishFeed(boolean isLoginerr)
    {
        this.isLoginerr = isLoginerr;
    }

    public String getId()
    {
        return id;
    }

    public Resource getResource()
    {
        return resource;
    }

    public String getResult()
    {
        return result;
    }

    public String getTimeNow()
    {
        return timeNow;
    }

    public boolean isLoginerr()
    {
        return isLoginerr;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setLoginerr(boolean isLoginerr)
    {
        this.isLoginerr = isLoginerr;
    }

    public void setResource(Resource resource)
    {
        this.resource = resource;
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
