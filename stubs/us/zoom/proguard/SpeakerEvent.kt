/* Stand-in for us.zoom.proguard.SpeakerEvent: marker type of the events its bus carries. */
package us.zoom.proguard

interface SpeakerEvent
