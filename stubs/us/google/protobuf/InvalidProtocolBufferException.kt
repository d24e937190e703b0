/* Stand-in for the relocated protobuf runtime's parse error (the engine's messages are hand-written stand-ins here). */
package us.google.protobuf

import java.io.IOException

class InvalidProtocolBufferException(description: String) : IOException(description)
