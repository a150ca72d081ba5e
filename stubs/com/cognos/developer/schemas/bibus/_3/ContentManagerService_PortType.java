/*
 * Stand-in for the IBM Cognos BI SDK (com.cognos.developer.schemas.bibus._3), which can't be had
 * here.
 * The content manager operations the callers use.
 */
package com.cognos.developer.schemas.bibus._3;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ContentManagerService_PortType extends Remote
{
    void query(SearchPathMultipleObject search, PropEnum[] properties, Sort[] sortBy, QueryOptions options)
        throws RemoteException;

    void logon(XmlEncodedXML credentials, SearchPathSingleObject[] roles) throws RemoteException;
}
