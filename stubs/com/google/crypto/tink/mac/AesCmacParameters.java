// Plain stand-in for a Tink library internal that no served package opens to the first commit's library fragment:
// only the members that MacKeyParsingFunction calls, so that it compiles; it does none of the library's work.
package com.google.crypto.tink.mac;

public final class AesCmacParameters {
    private final Integer keySizeBytes;
    private final Integer tagSizeBytes;
    private final Variant variant;

    private AesCmacParameters(Integer keySizeBytes, Integer tagSizeBytes, Variant variant) {
        this.keySizeBytes = keySizeBytes;
        this.tagSizeBytes = tagSizeBytes;
        this.variant = variant;
    }

    public static final class Variant {
        public static final Variant NO_PREFIX = new Variant();
    }

    public static final class Builder {
        public Integer keySizeBytes;
        public Integer tagSizeBytes;
        public Variant variant;

        public void setKeySizeBytes(int keySizeBytes) {
            this.keySizeBytes = keySizeBytes;
        }

        /**
         * Nothing is checked here, whereas Tink's build throws if a size or the variant is unset.
         */
        public AesCmacParameters build() {
            return new AesCmacParameters(keySizeBytes, tagSizeBytes, variant);
        }
    }
}
