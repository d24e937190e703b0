/* Stand-in for us.zoom.proguard.CustomEvent: marker type of the events its bus carries. */
package us.zoom.proguard

interface CustomEvent
