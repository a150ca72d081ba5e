/*
 * Stand-in for the IBM Cognos BI SDK (com.cognos.developer.schemas.bibus._3), which can't be had
 * here.
 * An XML text, here the <credential> of a logon.
 */
package com.cognos.developer.schemas.bibus._3;

public class XmlEncodedXML
{
    private final String value;

    public XmlEncodedXML(String value)
    {
        this.value = value;
    }

    public String get_value()
    {
        return value;
    }
}
