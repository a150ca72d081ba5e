/*
 * Stand-in for the IBM Cognos BI SDK (com.cognos.developer.schemas.bibus._3), which can't be had
 * here.
 * The locator of the content manager service: an Axis client service.
 */
package com.cognos.developer.schemas.bibus._3;

public class ContentManagerService_ServiceLocator extends org.apache.axis.client.Service
{
}
