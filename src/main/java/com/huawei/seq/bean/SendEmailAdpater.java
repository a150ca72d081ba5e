/*
 * Holds the settings for sending one email: the sender and recipient addresses, subject, body,
 * attachments and the mail server's host, port and login. It is a plain mutable holder with one
 * getter and one setter per field and no checks or defaults, so every field stays null until it is
 * set.
 */
package com.huawei.seq.bean;

/**
 * 邮件发送参数：发件人、收件人、主题、内容、附件及邮件服务器信息
 */
public class SendEmailAdpater
{
    private String fromAddr;

    /**
     * The recipient is kept as a single string; this class does not split or validate it.
     */
    private String toAddr;

    private String subject;

    private String content;

    /**
     * Attachments are one string, not a list; any separator inside it is up to the code that reads
     * it.
     */
    private String attachFiles;

    private String host;

    /**
     * The port is stored as text, so a caller that needs a number must parse it itself.
     */
    private String port;

    private String userName;

    private String passwd;

    public String getFromAddr()
    {
        return fromAddr;
    }

    public void setFromAddr(String fromAddr)
    {
        this.fromAddr = fromAddr;
    }

    public String getToAddr()
    {
        return toAddr;
    }

    public void setToAddr(String toAddr)
    {
        this.toAddr = toAddr;
    }

    public String getSubject()
    {
        return subject;
    }

    public void setSubject(String subject)
    {
        this.subject = subject;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public String getAttachFiles()
    {
        return attachFiles;
    }

    public void setAttachFiles(String attachFiles)
    {
        this.attachFiles = attachFiles;
    }

    public String getHost()
    {
        return host;
    }

    public void setHost(String host)
    {
        this.host = host;
    }

    public String getPort()
    {
        return port;
    }

    public void setPort(String port)
    {
        this.port = port;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public String getPasswd()
    {
        return passwd;
    }

    public void setPasswd(String passwd)
    {
        this.passwd = passwd;
    }
}
