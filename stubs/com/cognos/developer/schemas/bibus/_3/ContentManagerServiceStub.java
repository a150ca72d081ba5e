/*
 * Stand-in for the IBM Cognos BI SDK's content manager service stub and, behind it, the Cognos BI
 * server's sign-on, which can't be had here. Nothing goes over the network: a logon with the given
 * credentials, or a query without one (authentication off, an anonymous session), opens a session
 * and answers it as the server does, in the biBusHeader of the response, whose session carries the
 * cam_passport and usersessionid cookies of that session.
 */
package com.cognos.developer.schemas.bibus._3;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.rmi.RemoteException;
import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicLong;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.axis.AxisFault;
import org.apache.axis.Message;
import org.apache.axis.client.Call;
import org.apache.axis.client.Stub;
import org.apache.axis.message.SOAPEnvelope;
import org.apache.axis.message.SOAPHeaderElement;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class ContentManagerServiceStub extends Stub implements ContentManagerService_PortType
{
    private static final AtomicLong SESSIONS = new AtomicLong();

    private static final SecureRandom RANDOM = new SecureRandom();

    public ContentManagerServiceStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault
    {
        this.service = service;
        this.cachedEndpoint = endpointURL;
    }

    public void query(SearchPathMultipleObject search, PropEnum[] properties, Sort[] sortBy, QueryOptions options)
        throws RemoteException
    {
        openSession("", "anonymous");
    }

    public void logon(XmlEncodedXML credentials, SearchPathSingleObject[] roles) throws RemoteException
    {
        Element credential;
        try
        {
            credential = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(credentials.get_value()))).getDocumentElement();
        }
        catch (Exception e)
        {
            throw AxisFault.makeFault(e);
        }
        String namespace = credential.getElementsByTagName("namespace").item(0).getTextContent();
        String user = credential.getElementsByTagName("username").item(0).getTextContent();
        if (user.isEmpty())
        {
            throw new AxisFault("logon refused: the credential names no user");
        }
        openSession(namespace, user);
    }

    /** Opens a session for the user and answers it in the response's biBusHeader. */
    private void openSession(String namespace, String user) throws AxisFault
    {
        String session = SESSIONS.incrementAndGet() + "." + Long.toHexString(RANDOM.nextLong() >>> 1);
        CAMPassport passport = new CAMPassport();
        passport.setId(enc(namespace) + ":" + enc(user) + ":" + session);
        CAM cam = new CAM();
        cam.setCAMPassport(passport);
        BiBusHeader header = new BiBusHeader();
        header.setCAM(cam);
        header.setHdrSession(new HdrSession(new SetCookieVar[] {
            new SetCookieVar("cam_passport", passport.getId()), new SetCookieVar("usersessionid", enc(user) + "." + session)}));
        try
        {
            Call call = _createCall();
            call.setTargetEndpointAddress(cachedEndpoint);
            SOAPEnvelope response = new SOAPEnvelope();
            response.addHeader(new SOAPHeaderElement("http://developer.cognos.com/schemas/bibus/3/", "biBusHeader", header));
            call.getMessageContext().setResponseMessage(new Message(response));
        }
        catch (Exception e)
        {
            throw AxisFault.makeFault(e);
        }
    }

    private static String enc(String value) throws AxisFault
    {
        try
        {
            return URLEncoder.encode(value, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            throw AxisFault.makeFault(e);
        }
    }
}
