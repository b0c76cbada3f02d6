// Plain stand-in for a Tink library internal that no served package holds under this name: only the members that
// the first commit's com.google.crypto.tink.mac.a_2 calls, so that it compiles; it does none of the library's work.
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
        public static final Variant e = new Variant();
    }

    public static final class Builder {
        public Integer a;
        public Integer b;
        public Variant c;

        public void b(int keySizeBytes) {
            a = keySizeBytes;
        }

        public AesCmacParameters a() {
            return new AesCmacParameters(a, b, c);
        }
    }
}
