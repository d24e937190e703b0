package us.zoom.zmsg.view.mm

/** An action on a message row. */
enum class MessageItemAction {
    /**
     * The only constant, so a when expression over this enum that lists it is exhaustive without
     * an else branch.
     */
    MessageItemClickStar,
}
