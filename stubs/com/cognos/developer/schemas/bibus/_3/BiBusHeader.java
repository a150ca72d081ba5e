/*
 * Stand-in for the IBM Cognos BI SDK (com.cognos.developer.schemas.bibus._3), which can't be had
 * here.
 * The biBusHeader SOAP header: sign-on and session.
 */
package com.cognos.developer.schemas.bibus._3;

public class BiBusHeader
{
    private CAM cam;

    private HdrSession hdrSession;

    public CAM getCAM()
    {
        return cam;
    }

    public void setCAM(CAM cam)
    {
        this.cam = cam;
    }

    public HdrSession getHdrSession()
    {
        return hdrSession;
    }

    public void setHdrSession(HdrSession hdrSession)
    {
        this.hdrSession = hdrSession;
    }
}
