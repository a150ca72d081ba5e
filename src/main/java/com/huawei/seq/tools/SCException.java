/*
 * Checked exception carrying a string error code, an optional array of message arguments and a
 * detail message, all changeable through setters after construction.
 */
package com.huawei.seq.tools;

public class SCException extends Exception{
	private static final long serialVersionUID = 545827859910113294L;
	private String errorCode;
	/**
	 * Stays null unless given to the three-argument constructor or the setter.
	 */
	private Object[] errorMessage = null;
	private String errorDetialMessage;
	
	/**
	 * No constructor passes text to Exception, so getMessage() returns null; read
	 * getErrorDetialMessage instead.
	 */
	public SCException(String errorCode, String errorDetialMessage){
		this.errorCode = errorCode;
		this.errorDetialMessage = errorDetialMessage;
	}
	
	/**
	 * The code doubles as the detail message.
	 */
	public SCException(String errorCode){
		this.errorCode = errorCode;
		this.errorDetialMessage = errorCode;
	}
	
	public SCException(String errorCode,Object[] errorMessage, String errorDetialMessage){
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
		this.errorDetialMessage = errorDetialMessage;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public Object[] getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(Object[] errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorDetialMessage() {
		return errorDetialMessage;
	}

	public void setErrorDetialMessage(String errorDetialMessage) {
		this.errorDetialMessage = errorDetialMessage;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
}
