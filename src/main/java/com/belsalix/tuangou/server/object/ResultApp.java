/*
 * Describes one app entry with an ID, name, description, link and picture URL, all as strings
 * stored without checks. Unlike several sibling classes, it is not Serializable.
 */
package com.belsalix.tuangou.server.object;

public class ResultApp
{
    private String appDescribe;
    private String appLink;
    private String appName;
    private String appPicUrl;
    /**
     * Written in upper case, so the accessors are getID and setID, and the JavaBeans property name
     * resolves to ID rather than id.
     */
    private String ID;

    public String getAppDescribe()
    {
        return appDescribe;
    }

    public String getAppLink()
    {
        return appLink;
    }

    public String getAppName()
    {
        return appName;
    }

    public String getAppPicUrl()
    {
        return appPicUrl;
    }

    public String getID()
    {
        return ID;
    }

    public void setAppDescribe(String appDescribe)
    {
        this.appDescribe = appDescribe;
    }

    public void setAppLink(String appLink)
    {
        this.appLink = appLink;
    }

    public void setAppName(String appName)
    {
        this.appName = appName;
    }

    public void setAppPicUrl(String appPicUrl)
    {
        this.appPicUrl = appPicUrl;
    }

    public void setID(String ID)
    {
        this.ID = ID;
    }

}
