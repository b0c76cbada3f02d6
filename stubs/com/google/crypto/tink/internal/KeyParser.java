// Plain stand-in for a Tink library internal that no served package holds under this name: only the members that
// the first commit's com.google.crypto.tink.mac.a_2 calls, so that it compiles; it does none of the library's work.
package com.google.crypto.tink.internal;

import com.google.crypto.tink.Key;

import java.security.GeneralSecurityException;

public final class KeyParser {
    public interface KeyParsingFunction {
        Key a(ProtoKeySerialization serialization) throws GeneralSecurityException;
    }
}
