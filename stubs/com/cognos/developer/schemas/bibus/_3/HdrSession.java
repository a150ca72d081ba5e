/*
 * Stand-in for the IBM Cognos BI SDK (com.cognos.developer.schemas.bibus._3), which can't be had
 * here.
 * The session part of a biBusHeader: the cookies of the session.
 */
package com.cognos.developer.schemas.bibus._3;

public class HdrSession
{
    private final SetCookieVar[] setCookieVars;

    public HdrSession(SetCookieVar[] setCookieVars)
    {
        this.setCookieVars = setCookieVars;
    }

    public SetCookieVar[] getSetCookieVars()
    {
        return setCookieVars;
    }
}
