/*
 * Holds three string constants naming the kinds of tracking events.
 */
package com.galvetro.sdk.data;

public class TrackingEventTypes {
    public static final String VIEW = "view";
    public static final String PATHING = "pathing";
    public static final String LOCATION = "location";
}
