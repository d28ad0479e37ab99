/*
 * Holds the reply to a registration request as plain fields filled through setters and read back
 * through getters. All fields except resource are Strings, so times and ids arrive as text and
 * callers parse them as needed. Every field starts null until its setter runs.
 */
package com.belsalix.tuangou.vo;

import java.io.Serializable;

public class RegisterResult implements Serializable {

    private String result;

    private String timeNow;

    private String errorMsg;

    private Resource resource;

    private String step;

    /**
     * sessionKey and userId are stored exactly as given to their setters; nothing here checks
     * their format or that they are non-empty.
     */
    private String sessionKey;

    private String userId;

    public RegisterResult() {
        super();
    }

    /**
     * Sets only result; every other field stays null until its own setter is called.
     */
    public RegisterResult(String result) {
        super();
        this.result = result;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Resource getResource() {
        return resource;
    }

    public String getResult() {
        return result;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getStep() {
        return step;
    }

    public String getTimeNow() {
        return timeNow;
    }

    public String getUserId() {
        return userId;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setResource(Resource resource) {
        this.resource = resource;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public void setTimeNow(String timeNow) {
        this.timeNow = timeNow;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
