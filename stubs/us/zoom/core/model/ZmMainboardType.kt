// Stand-in for the meeting module's main board kinds: the app's own board and the SDK's.
package us.zoom.core.model

enum class ZmMainboardType { APP, SDK }
