// Plain stand-in for a Tink library internal that no served package holds under this name: only the members that
// the first commit's com.google.crypto.tink.mac.a_2 calls, so that it compiles; it does none of the library's work.
package com.google.crypto.tink.mac;

import com.google.crypto.tink.internal.ParametersSerializer;
import com.google.crypto.tink.proto.HmacKey;
import com.google.crypto.tink.proto.OutputPrefixType;

public final class HmacProtoSerialization {
    public static final ParametersSerializer a = new ParametersSerializer();

    static HmacParameters.HashType a(HmacKey.HashType hashType) {
        return new HmacParameters.HashType();
    }

    static HmacParameters.Variant b(OutputPrefixType outputPrefixType) {
        return HmacParameters.Variant.e;
    }
}
