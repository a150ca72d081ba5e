/*
 * Escapes the five XML special characters so that text can be placed in element content or in an
 * attribute value quoted either way.
 */
package com.huawei.seq.tools;

/**
 * XML文本转义
 */
public class EscapeUtil
{
    /**
     * 转义XML元素内容中的特殊字符，null原样返回
     * 
     * @param text 文本
     * @return 转义后的文本
     */
    public static String escapeText(String text)
    {
        if (null == text)
        {
            return null;
        }
        // Sized to the input length; the builder grows when entities make the text longer.
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            switch (c)
            {
                // Each character is read once, so the & of an entity already written is never
                // escaped again, e.g. a<b&c gives a&lt;b&amp;c.
                case '&':
                    sb.append("&amp;");
                    break;
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                case '\'':
                    sb.append("&apos;");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }
}
