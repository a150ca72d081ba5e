/*
 * Stand-in for the IBM Cognos BI SDK (com.cognos.developer.schemas.bibus._3), which can't be had
 * here.
 * Used only as an empty array of roles at logon.
 */
package com.cognos.developer.schemas.bibus._3;

public class SearchPathSingleObject
{
}
