/*
 * Adds no members and inherits all attachment handling from FileAndTextProcessor.
 */
package us.zoom.zmsg.message.send.processor

import us.zoom.proguard.Emitter

class DefaultFileAndTextProcessor(emitter: Emitter) : FileAndTextProcessor(emitter)
