// Plain stand-in for a Tink library internal that no served package holds under this name: only the members that
// com.google.crypto.tink.mac.MacKeyParsingFunction calls, so that it compiles; it does none of the library's work.
package com.google.crypto.tink.shaded.protobuf;

import java.io.IOException;

public class InvalidProtocolBufferException extends IOException {
    public InvalidProtocolBufferException(String message) {
        super(message);
    }
}
