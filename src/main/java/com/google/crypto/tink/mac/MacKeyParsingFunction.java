/*
 * Turns a ProtoKeySerialization into a typed MAC key, with the kind fixed at construction choosing
 * which proto message is read. Each path checks the type URL, parses the value bytes with an empty
 * extension registry and rejects any version but 0. It then fills a parameters builder from the
 * proto fields and the serialization's output prefix type, and builds a key that carries a copy of
 * the key bytes and the serialization's ID requirement. Proto parse errors and
 * IllegalArgumentException raised inside the parse step surface as GeneralSecurityException.
 */
package com.google.crypto.tink.mac;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.util.SecretBytes;

import java.security.GeneralSecurityException;

/**
 * Parses a proto key serialization into a MAC key: kind 0 builds an AES-CMAC key, and any other
 * kind builds an HMAC key.
 */
public final class MacKeyParsingFunction implements KeyParser.KeyParsingFunction {
    /**
     * Set once in the constructor, so one instance always parses the same kind of key.
     */
    public final int kind;

    public MacKeyParsingFunction(int kind) {
        this.kind = kind;
    }

    /**
     * Keeps no state beyond kind; every value in the returned key comes from this one
     * serialization.
     */
    @Override
    public final Key parseKey(ProtoKeySerialization serialization) throws GeneralSecurityException {
        // Both paths wrap the stored key bytes with this access token, so the returned key holds
        // them as secret bytes.
        SecretKeyAccess access = SecretKeyAccess.INSTANCE;
        switch (kind) {
            case 0:
                {
                    // The type URL must match exactly. This check sits outside the try, so a
                    // mismatch escapes as IllegalArgumentException and is not rewrapped.
                    if (!serialization.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesCmacKey")) {
                        throw new IllegalArgumentException("Wrong type URL in call to AesCmacParameters.parseParameters");
                    }
                    try {
                        // With the empty registry no proto extensions are recognised; malformed
                        // bytes throw InvalidProtocolBufferException, which the catch below turns
                        // into a GeneralSecurityException.
                        com.google.crypto.tink.proto.AesCmacKey key = com.google.crypto.tink.proto.AesCmacKey.parseFrom(serialization.value,
                                ExtensionRegistryLite.getEmptyRegistry());
                        // Only version 0 is accepted, and any other version fails before any
                        // parameters are built.
                        if (key.getVersion() != 0) {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                        AesCmacParameters.Builder builder = new AesCmacParameters.Builder();
                        // This default variant is always overwritten below with the variant
                        // derived from the serialization.
                        builder.variant = AesCmacParameters.Variant.NO_PREFIX;
                        // The size comes from the byte length of the stored key value, so a
                        // 32-byte value gives 32.
                        builder.setKeySizeBytes(key.getKeyValue().size());
                        int tagSize = key.getParams().getTagSize();
                        // Tag sizes from 10 to 16 inclusive pass, while 9 or 17 fails here before
                        // building.
                        if (tagSize < 10 || 16 < tagSize) {
                            throw new GeneralSecurityException("Invalid tag size for AesCmacParameters: " + tagSize);
                        }
                        // Stored only after the range check, so the builder never receives a tag
                        // size outside 10 to 16 from this path.
                        builder.tagSizeBytes = tagSize;
                        builder.variant = AesCmacProtoSerialization.toVariant(serialization.outputPrefixType);
                        AesCmacParameters parameters = builder.build();
                        AesCmacKey.Builder keyBuilder = new AesCmacKey.Builder();
                        keyBuilder.parameters = parameters;
                        // The key bytes are copied out of the proto into SecretBytes, gated by the
                        // access token taken above.
                        keyBuilder.keyBytes = SecretBytes.copyFrom(key.getKeyValue().toByteArray(), access);
                        // The ID requirement passes through from the serialization unchanged.
                        keyBuilder.idRequirement = serialization.idRequirement;
                        return keyBuilder.build();
                    } catch (InvalidProtocolBufferException | IllegalArgumentException e) {
                        throw new GeneralSecurityException("Parsing AesCmacKey failed");
                    }
                }
            // Every kind other than 0 takes the HMAC path, so an unknown kind is not rejected.
            default:
                {
                    // Same shape as the AES-CMAC path, and a mismatch again escapes as
                    // IllegalArgumentException because the check sits outside the try.
                    if (!serialization.typeUrl.equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
                        throw new IllegalArgumentException("Wrong type URL in call to HmacProtoSerialization.parseKey");
                    }
                    try {
                        com.google.crypto.tink.proto.HmacKey key = com.google.crypto.tink.proto.HmacKey.parseFrom(serialization.value,
                                ExtensionRegistryLite.getEmptyRegistry());
                        if (key.getVersion() != 0) {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                        HmacParameters.Builder builder = new HmacParameters.Builder();
                        builder.keySizeBytes = key.getKeyValue().size();
                        // No range check is made here, so the proto's tag size goes to the builder
                        // as read.
                        builder.tagSizeBytes = key.getParams().getTagSize();
                        // The hash comes from the proto params and is mapped by
                        // HmacProtoSerialization.toHashType.
                        builder.hashType = HmacProtoSerialization.toHashType(key.getParams().getHash());
                        builder.variant = HmacProtoSerialization.toVariant(serialization.outputPrefixType);
                        HmacParameters parameters = builder.build();
                        HmacKey.Builder keyBuilder = new HmacKey.Builder();
                        keyBuilder.parameters = parameters;
                        keyBuilder.keyBytes = SecretBytes.copyFrom(key.getKeyValue().toByteArray(), access);
                        keyBuilder.idRequirement = serialization.idRequirement;
                        return keyBuilder.build();
                    } catch (InvalidProtocolBufferException | IllegalArgumentException e) {
                        throw new GeneralSecurityException("Parsing HmacKey failed");
                    }
                }
        }
    }
}
