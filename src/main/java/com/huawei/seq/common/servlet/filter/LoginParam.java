/*
 * Carries the settings for logging in to Cognos. All values are fixed by the constructor, and only
 * cmurl can be replaced later.
 */
package com.huawei.seq.common.servlet.filter;

/**
 * Cognos 登录参数: 地址、用户名、密码、namespace、是否开启认证
 */
public class LoginParam {

	private String cmurl;

	private String userName;

	private String password;

	private String namespace;

	/**
	 * The auth switch is kept as text, not as a boolean, so callers decide how to read it.
	 */
	private String enableAuth;

	public LoginParam(String cmurl, String userName, String password, String namespace, String enableAuth) {
		this.cmurl = cmurl;
		this.userName = userName;
		this.password = password;
		this.namespace = namespace;
		this.enableAuth = enableAuth;
	}

	public String getCmurl() {
		return cmurl;
	}

	/**
	 * This is the only setter, so the URL can change while the credentials stay as constructed.
	 */
	public void setCmurl(String cmurl) {
		this.cmurl = cmurl;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getEnableAuth() {
		return enableAuth;
	}
}
