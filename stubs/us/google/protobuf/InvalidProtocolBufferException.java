// Stand-in for the relocated protobuf runtime's parse error (thrown by the hand-written protobuf message stand-ins on bad bytes).
package us.google.protobuf;

import java.io.IOException;

public class InvalidProtocolBufferException extends IOException {
    public InvalidProtocolBufferException(String message) {
        super(message);
    }

    public InvalidProtocolBufferException(String message, Throwable cause) {
        super(message, cause);
    }
}
