// Plain stand-in for a Tink library internal that no served package opens to the first commit's library fragment:
// only the members that MacKeyParsingFunction calls, so that it compiles; it does none of the library's work.
package com.google.crypto.tink.internal;

import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.shaded.protobuf.ByteString;

public final class ProtoKeySerialization {
    public String typeUrl;
    public ByteString value;
    public OutputPrefixType outputPrefixType;
    public Integer idRequirement;
}
