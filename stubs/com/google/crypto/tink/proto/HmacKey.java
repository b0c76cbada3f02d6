// Plain stand-in for a Tink library internal that no served package holds under this name: only the members that
// the first commit's com.google.crypto.tink.mac.a_2 calls, so that it compiles; it does none of the library's work.
package com.google.crypto.tink.proto;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class HmacKey {
    private int version;
    private ByteString keyValue;
    private Params params;

    // This stand-in holds no protobuf parser.
    public static HmacKey K(ByteString value, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        throw new InvalidProtocolBufferException("No protobuf parser in this stand-in");
    }

    public int I() {
        return version;
    }

    public ByteString G() {
        return keyValue;
    }

    public Params H() {
        return params;
    }

    public static final class Params {
        private int tagSize;
        private HashType hashType;

        public int G() {
            return tagSize;
        }

        public HashType F() {
            return hashType;
        }
    }

    public enum HashType {
        SHA1, SHA224, SHA256, SHA384, SHA512
    }
}
