/*
 * Holds a Cognos connection together with a login name and a remote flag; only the connection is
 * exposed through a getter.
 */
package com.huawei.seq.common.servlet.filter;

/**
 * Cognos 连接: 登录用户名、连接、是否外部cognos
 */
public class UserDefinedCRNConnect {

	private String loginName;

	private CRNConnect connect;

	private boolean remote;

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public CRNConnect getConnect() {
		return connect;
	}

	public void setConnect(CRNConnect connect) {
		this.connect = connect;
	}

	public void setRemote(boolean remote) {
		this.remote = remote;
	}
}
