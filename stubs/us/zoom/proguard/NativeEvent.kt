/* Stand-in for us.zoom.proguard.NativeEvent: marker type of the events its bus carries. */
package us.zoom.proguard

interface NativeEvent
