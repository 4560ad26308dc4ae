/*
 * Holds the outcome of a file upload: a success flag, a data string and a message, set through
 * constructors or setters with no checks.
 */
package com.cysalin.client.util;

/**
 * 上传文件到服务器返回结果
 */
public class FtpResult {

    private static final String TAG = "FTPResult";
	private String message;
	private boolean success;
	private String data;

	/**
	 * The no-argument and message-only constructors leave success false and data null.
	 */
	public FtpResult(){}
	public FtpResult(String message) {
		this.message = message;
	}

	public FtpResult(boolean success, String data, String message) {
		this.success = success;
		this.data = data;
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

}
