package us.zoom.zmsg.message.handler.impl.base

import us.zoom.proguard.ClickMessageHandler
import us.zoom.proguard.MessageContext

/** The click handler base of the chat's common message lists. */
abstract class CommClickMessageHandler(protected val msgContext: MessageContext) : ClickMessageHandler
