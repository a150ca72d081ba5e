/*
 * Stand-in for the IBM Cognos BI SDK (com.cognos.developer.schemas.bibus._3), which can't be had
 * here.
 * Query options; none are set by the callers.
 */
package com.cognos.developer.schemas.bibus._3;

public class QueryOptions
{
}
