/*
 * Unchecked exception type with an empty constructor and one that takes a message.
 */
package us.zoom.zmsg.message.send.exception

class ExpectedError : RuntimeException {
    constructor() : super()
    constructor(msg: String) : super(msg)

    companion object {
        private const val serialVersionUID = -5207826011468783817L
    }
}
