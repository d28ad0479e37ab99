/*
 * Serializable bean describing an app version and its update details. Every field is a string, set
 * and returned unchanged with no checks.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;

public class AppVersion implements Serializable {
	
	/**
	 * version and lastVersion are plain strings; nothing here compares or orders them.
	 */
	private String version;
	private String url;
	private String appName;
	private String appDesc;
	
	private String code;
	/**
	 * Accessors keep the underscore name: getAppName_desc and setAppName_desc.
	 */
	private String appName_desc;
	/**
	 * A string, not a boolean, so callers compare its text.
	 */
	private String updateFlag;
	private String lastVersion;
	private String appDescUrl;
	
	private String link;
	
	/**
	 * Also a string flag, read and written unchanged.
	 */
	private String cleanCache;


	public String getCode() {
		return code;
	}

	public String getAppName_desc() {
		return appName_desc;
	}

	public String getUpdateFlag() {
		return updateFlag;
	}

	public String getLastVersion() {
		return lastVersion;
	}

	public String getAppDescUrl() {
		return appDescUrl;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setAppName_desc(String appName_desc) {
		this.appName_desc = appName_desc;
	}

	public void setUpdateFlag(String updateFlag) {
		this.updateFlag = updateFlag;
	}

	public void setLastVersion(String lastVersion) {
		this.lastVersion = lastVersion;
	}

	public void setAppDescUrl(String appDescUrl) {
		this.appDescUrl = appDescUrl;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppDesc() {
		return appDesc;
	}

	public void setAppDesc(String appDesc) {
		this.appDesc = appDesc;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getCleanCache() {
		return cleanCache;
	}

	public void setCleanCache(String cleanCache) {
		this.cleanCache = cleanCache;
	}

	
}
