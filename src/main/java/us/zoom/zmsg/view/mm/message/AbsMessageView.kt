package us.zoom.zmsg.view.mm.message

import android.content.Context
import android.widget.LinearLayout
import us.zoom.proguard.MessageActionData
import us.zoom.zmsg.view.mm.MessageItemAction

/** The base of a message row view; its actions go to the screen's listener. */
abstract class AbsMessageView(context: Context) : LinearLayout(context) {
    interface OnMessageActionListener {
        /**
         * The action may be null, so implementations must handle a null action as well as the
         * listed ones.
         */
        fun handleAction(action: MessageItemAction?, data: MessageActionData): Boolean
    }
}
