/* Stand-in for us.zoom.proguard.JoinEvent: marker type of the events its bus carries. */
package us.zoom.proguard

interface JoinEvent
