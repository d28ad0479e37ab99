/*
 * Holds an update-check reply: result, server time, error message, newest version, update flag,
 * app description, link and app name. Each field is a String with a getter and setter.
 */
package com.belsalix.tuangou.vo;

import java.io.Serializable;

public class UpdateInfo  implements Serializable{

    private String result;

    private String timeNow;

    private String errorMsg;

    /**
     * lastVersion is text, so a plain string comparison ranks "1.10" below "1.9"; splitting on
     * dots and comparing the parts as numbers gives the right order.
     */
    private String lastVersion;

    /**
     * No allowed values for updateFlag are checked here; whatever the reply holds is stored
     * unchanged.
     */
    private String updateFlag;

    private String appDesc;

    private String link;

    private String appName;

    public String getAppDesc() {
        return appDesc;
    }

    public String getAppName() {
        return appName;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getLastVersion() {
        return lastVersion;
    }

    public String getLink() {
        return link;
    }

    public String getResult() {
        return result;
    }

    public String getTimeNow() {
        return timeNow;
    }

    public String getUpdateFlag() {
        return updateFlag;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setLastVersion(String lastVersion) {
        this.lastVersion = lastVersion;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setTimeNow(String timeNow) {
        this.timeNow = timeNow;
    }

    public void setUpdateFlag(String updateFlag) {
        this.updateFlag = updateFlag;
    }
    

}
