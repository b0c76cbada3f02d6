// Plain stand-in for a Tink library internal that no served package holds under this name: only the members that
// the first commit's com.google.crypto.tink.mac.a_2 calls, so that it compiles; it does none of the library's work.
package com.google.crypto.tink.mac;

import com.google.crypto.tink.internal.ParametersSerializer;
import com.google.crypto.tink.proto.OutputPrefixType;

public final class AesCmacProtoSerialization {
    public static final ParametersSerializer a = new ParametersSerializer();

    static AesCmacParameters.Variant a(OutputPrefixType outputPrefixType) {
        return AesCmacParameters.Variant.e;
    }
}
