/*
 * Stand-in for the IBM Cognos BI SDK (com.cognos.developer.schemas.bibus._3), which can't be had
 * here.
 * The conversation tracking of a biBusHeader; only ever cleared (a new conversation).
 */
package com.cognos.developer.schemas.bibus._3;

public class TrackingInfo
{
}
