/*
 * Stand-in for the IBM Cognos BI SDK (com.cognos.developer.schemas.bibus._3), which can't be had
 * here.
 * The report service stub; no operation of it is called.
 */
package com.cognos.developer.schemas.bibus._3;

import java.net.URL;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Stub;

public class ReportServiceStub extends Stub
{
    public ReportServiceStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault
    {
        this.service = service;
        this.cachedEndpoint = endpointURL;
    }
}
