/*
 * Stand-in for the IBM Cognos BI SDK (com.cognos.developer.schemas.bibus._3), which can't be had
 * here.
 * The passport of a signed-on session.
 */
package com.cognos.developer.schemas.bibus._3;

public class CAMPassport
{
    private String id;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }
}
