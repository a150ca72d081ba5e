package com.huawei.seq.bean;

/**
 * 邮件发送参数：发件人、收件人、主题、内容、附件及邮件服务器信息
 */
public class SendEmailAdpater
{
    private String fromAddr;

    private String toAddr;

    private String subject;

    private String content;

    private String attachFiles;

    private String host;

    private String port;

    private String userName;

    private String passwd;

    public String getFromAddr()
    {
        return fromAddr;
    }

    public String getToAddr()
    {
        return toAddr;
    }

    public String getSubject()
    {
        return subject;
    }

    public String getContent()
    {
        return content;
    }

    public String getAttachFiles()
    {
        return attachFiles;
    }

    public String getHost()
    {
        return host;
    }

    public String getPort()
    {
        return port;
    }

    public String getUserName()
    {
        return userName;
    }

    public String getPasswd()
    {
        return passwd;
    }
}
