// Plain stand-in for a Tink library internal that no served package opens to the first commit's library fragment:
// only the members that MacKeyParsingFunction calls, so that it compiles; it does none of the library's work.
package com.google.crypto.tink.mac;

import com.google.crypto.tink.proto.HmacKey;
import com.google.crypto.tink.proto.OutputPrefixType;

public final class HmacProtoSerialization {
    static HmacParameters.HashType toHashType(HmacKey.HashType hashType) {
        // Ignores the hash given, whereas Tink returns its matching HashType constant.
        return new HmacParameters.HashType();
    }

    static HmacParameters.Variant toVariant(OutputPrefixType outputPrefixType) {
        return HmacParameters.Variant.NO_PREFIX;
    }
}
