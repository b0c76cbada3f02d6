// Plain stand-in for a Tink library internal that no served package opens to the first commit's library fragment:
// only the members that MacKeyParsingFunction calls, so that it compiles; it does none of the library's work.
package com.google.crypto.tink.util;

import com.google.crypto.tink.SecretKeyAccess;

public final class SecretBytes {
    private final byte[] bytes;

    private SecretBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public static SecretBytes copyFrom(byte[] bytes, SecretKeyAccess access) {
        // Ignores access, whereas Tink's copyFrom rejects a null one.
        return new SecretBytes(bytes.clone());
    }
}
