/* Stand-in for the meeting component's log line builder: start(text), append(..), toString(). */
package us.zoom.proguard

class LogStringBuilder private constructor(text: String) {
    private val builder = StringBuilder(text)

    fun append(value: Any?): LogStringBuilder = apply { builder.append(value) }

    override fun toString(): String = builder.toString()

    companion object {
        @JvmStatic fun start(text: String): LogStringBuilder = LogStringBuilder(text)
    }
}
