/*
 * Stand-in for the IBM Cognos BI SDK (com.cognos.developer.schemas.bibus._3), which can't be had
 * here.
 * The sign-on part of a biBusHeader.
 */
package com.cognos.developer.schemas.bibus._3;

public class CAM
{
    private CAMPassport camPassport;

    public CAMPassport getCAMPassport()
    {
        return camPassport;
    }

    public void setCAMPassport(CAMPassport camPassport)
    {
        this.camPassport = camPassport;
    }
}
