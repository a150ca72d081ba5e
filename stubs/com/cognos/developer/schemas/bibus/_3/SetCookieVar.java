/*
 * Stand-in for the IBM Cognos BI SDK (com.cognos.developer.schemas.bibus._3), which can't be had
 * here.
 * A cookie the server asks the client to set.
 */
package com.cognos.developer.schemas.bibus._3;

public class SetCookieVar
{
    private final String name;

    private final String value;

    public SetCookieVar(String name, String value)
    {
        this.name = name;
        this.value = value;
    }

    public String getName()
    {
        return name;
    }

    public String getValue()
    {
        return value;
    }
}
