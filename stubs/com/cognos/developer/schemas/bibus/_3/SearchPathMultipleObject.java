/*
 * Stand-in for the IBM Cognos BI SDK (com.cognos.developer.schemas.bibus._3), which can't be had
 * here.
 * A search path such as "/".
 */
package com.cognos.developer.schemas.bibus._3;

public class SearchPathMultipleObject
{
    private final String value;

    public SearchPathMultipleObject(String value)
    {
        this.value = value;
    }
}
