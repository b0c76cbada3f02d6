// Plain stand-in for a Tink library internal that no served package opens to the first commit's library fragment:
// only the members that MacKeyParsingFunction calls, so that it compiles; it does none of the library's work.
package com.google.crypto.tink.mac;

public final class HmacParameters {
    private final Integer keySizeBytes;
    private final Integer tagSizeBytes;
    private final HashType hashType;
    private final Variant variant;

    private HmacParameters(Integer keySizeBytes, Integer tagSizeBytes, HashType hashType, Variant variant) {
        this.keySizeBytes = keySizeBytes;
        this.tagSizeBytes = tagSizeBytes;
        this.hashType = hashType;
        this.variant = variant;
    }

    public static final class Variant {
        public static final Variant NO_PREFIX = new Variant();
    }

    public static final class HashType {
    }

    public static final class Builder {
        public Integer keySizeBytes;
        public Integer tagSizeBytes;
        public HashType hashType;
        public Variant variant;

        /**
         * Nothing is checked here, whereas Tink's build throws if a field is unset or the tag size
         * is too large for the hash.
         */
        public HmacParameters build() {
            return new HmacParameters(keySizeBytes, tagSizeBytes, hashType, variant);
        }
    }
}
