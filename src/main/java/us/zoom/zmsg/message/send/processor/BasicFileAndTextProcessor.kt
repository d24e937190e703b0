/*
 * Subclass that adds nothing, so it runs FileAndTextProcessor's attachment handling unchanged.
 */
package us.zoom.zmsg.message.send.processor

import us.zoom.proguard.Emitter

class BasicFileAndTextProcessor(emitter: Emitter) : FileAndTextProcessor(emitter)
