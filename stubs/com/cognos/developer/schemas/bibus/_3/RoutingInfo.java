/*
 * Stand-in for the IBM Cognos BI SDK (com.cognos.developer.schemas.bibus._3), which can't be had
 * here.
 * The routing of a biBusHeader: the report server group the request goes to.
 */
package com.cognos.developer.schemas.bibus._3;

public class RoutingInfo
{
    private final String routingServerGroup;

    public RoutingInfo(String routingServerGroup)
    {
        this.routingServerGroup = routingServerGroup;
    }
}
