package com.google.crypto.tink.mac;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.ParametersSerializer;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.util.SecretBytes;

import java.security.GeneralSecurityException;

/**
 * Parses a proto key serialization into a MAC key: kind 0 builds an AES-CMAC key, and any other
 * kind builds an HMAC key.
 */
public final class a_2 implements KeyParser.KeyParsingFunction {
    public final int a;

    public a_2(int kind) {
        a = kind;
    }

    @Override
    public final Key a(ProtoKeySerialization serialization) throws GeneralSecurityException {
        int kind = a;
        // Both paths wrap the stored key bytes with this access token, so the returned key holds
        // them as secret bytes.
        SecretKeyAccess access = SecretKeyAccess.a;
        switch (kind) {
            case 0:
                {
                    // Read only to make sure the serialization class is initialized.
                    ParametersSerializer serializer = AesCmacProtoSerialization.a;
                    // The type URL must match exactly. This check sits outside the try, so a
                    // mismatch escapes as IllegalArgumentException and is not rewrapped.
                    if (!serialization.a.equals("type.googleapis.com/google.crypto.tink.AesCmacKey")) {
                        throw new IllegalArgumentException("Wrong type URL in call to AesCmacParameters.parseParameters");
                    }
                    try {
                        com.google.crypto.tink.proto.AesCmacKey key = com.google.crypto.tink.proto.AesCmacKey.J(serialization.c,
                                ExtensionRegistryLite.a());
                        // Only version 0 is accepted, and any other version fails before any
                        // parameters are built.
                        if (key.H() != 0) {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                        AesCmacParameters.Builder builder = new AesCmacParameters.Builder();
                        builder.a = null;
                        builder.b = null;
                        // This default variant is always overwritten below with the variant
                        // derived from the serialization.
                        builder.c = AesCmacParameters.Variant.e;
                        // The size comes from the byte length of the stored key value, so a
                        // 32-byte value gives 32.
                        builder.b(key.F().size());
                        int tagSize = key.G().E();
                        // Tag sizes from 10 to 16 inclusive pass, while 9 or 17 fails here before
                        // building.
                        if (tagSize < 10 || 16 < tagSize) {
                            throw new GeneralSecurityException("Invalid tag size for AesCmacParameters: " + tagSize);
                        }
                        builder.b = tagSize;
                        builder.c = AesCmacProtoSerialization.a(serialization.e);
                        AesCmacParameters parameters = builder.a();
                        AesCmacKey.Builder keyBuilder = new AesCmacKey.Builder();
                        keyBuilder.b = null;
                        keyBuilder.c = null;
                        keyBuilder.a = parameters;
                        keyBuilder.b = SecretBytes.a(key.F().m(), access);
                        keyBuilder.c = serialization.f;
                        return keyBuilder.a();
                    } catch (InvalidProtocolBufferException | IllegalArgumentException e) {
                        throw new GeneralSecurityException("Parsing AesCmacKey failed");
                    }
                }
            // Every kind other than 0 takes the HMAC path, so an unknown kind is not rejected.
            default:
                {
                    // Read only to make sure the serialization class is initialized.
                    ParametersSerializer serializer = HmacProtoSerialization.a;
                    if (!serialization.a.equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
                        throw new IllegalArgumentException("Wrong type URL in call to HmacProtoSerialization.parseKey");
                    }
                    try {
                        com.google.crypto.tink.proto.HmacKey key = com.google.crypto.tink.proto.HmacKey.K(serialization.c,
                                ExtensionRegistryLite.a());
                        if (key.I() != 0) {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                        HmacParameters.Builder builder = new HmacParameters.Builder();
                        builder.a = null;
                        builder.b = null;
                        builder.c = null;
                        builder.d = HmacParameters.Variant.e;
                        builder.a = key.G().size();
                        builder.b = key.H().G();
                        builder.c = HmacProtoSerialization.a(key.H().F());
                        builder.d = HmacProtoSerialization.b(serialization.e);
                        HmacParameters parameters = builder.a();
                        HmacKey.Builder keyBuilder = new HmacKey.Builder();
                        keyBuilder.b = null;
                        keyBuilder.c = null;
                        keyBuilder.a = parameters;
                        keyBuilder.b = SecretBytes.a(key.G().m(), access);
                        keyBuilder.c = serialization.f;
                        return keyBuilder.a();
                    } catch (InvalidProtocolBufferException | IllegalArgumentException e) {
                        throw new GeneralSecurityException("Parsing HmacKey failed");
                    }
                }
        }
    }
}
