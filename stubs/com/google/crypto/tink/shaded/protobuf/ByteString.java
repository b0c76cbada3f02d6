// Plain stand-in for a Tink library internal that no served package opens to the first commit's library fragment:
// only the members that MacKeyParsingFunction calls, so that it compiles; it does none of the library's work.
package com.google.crypto.tink.shaded.protobuf;

public final class ByteString {
    /**
     * Protobuf's ByteString has no public constructor and uses copyFrom.
     */
    private final byte[] bytes;

    public ByteString(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public int size() {
        return bytes.length;
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }
}
