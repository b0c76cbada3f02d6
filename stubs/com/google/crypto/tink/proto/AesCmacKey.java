// Plain stand-in for a Tink library internal that no served package opens to the first commit's library fragment:
// only the members that MacKeyParsingFunction calls, so that it compiles; it does none of the library's work.
package com.google.crypto.tink.proto;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class AesCmacKey {
    private int version;
    private ByteString keyValue;
    private Params params;

    // This stand-in holds no protobuf parser.
    public static AesCmacKey parseFrom(ByteString value, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        // Every call fails here, even on valid bytes, whereas Tink's generated parseFrom decodes
        // the message.
        throw new InvalidProtocolBufferException("No protobuf parser in this stand-in");
    }

    public int getVersion() {
        return version;
    }

    public ByteString getKeyValue() {
        return keyValue;
    }

    public Params getParams() {
        return params;
    }

    public static final class Params {
        private int tagSize;

        public int getTagSize() {
            return tagSize;
        }
    }
}
