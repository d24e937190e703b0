/* Stand-in for the mini-app instance kinds: the main app's (PT_INST) and the meeting's (CONF_INST). */
package us.zoom.zapp.data

enum class ZappAppInst { PT_INST, CONF_INST }
