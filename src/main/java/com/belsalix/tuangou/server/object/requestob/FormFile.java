/*
 * Describes one file to upload: its name, the request parameter name, its path and its content
 * type.
 */
package com.belsalix.tuangou.server.object.requestob;

public class FormFile {

	/** 文件的内容类型 */
	private String contentType;
	/** 文件名称 */
	private String filname;
	/** 请求参数名称 */
	private String parameterName;
	/** 上传文件的路径 */
	private String path;

	/**
	 * Content type starts as application/octet-stream and is replaced only when a non-null value
	 * is passed, so new FormFile(name, param, path, null) keeps the octet-stream default;
	 * setContentType has no such fallback and stores null as given.
	 */
	public FormFile(String filname, String parameterName, String path,
			String contentType) {
		this.contentType = "application/octet-stream";
		this.filname = filname;
		this.parameterName = parameterName;
		this.path = path;
		if (contentType != null)
			this.contentType = contentType;
	}

	public String getContentType() {
		return contentType;
	}

	public String getFilname() {
		return filname;
	}

	public String getParameterName() {
		return parameterName;
	}

	public String getPath() {
		return path;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setFilname(String filname) {
		this.filname = filname;
	}

	public void setParameterName(String parameterName) {
		this.parameterName = parameterName;
	}

	public void setPath(String path) {
		this.path = path;
	}

}
