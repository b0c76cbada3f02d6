// Plain stand-in for a Tink library internal that no served package opens to the first commit's library fragment:
// only the members that MacKeyParsingFunction calls, so that it compiles; it does none of the library's work.
package com.google.crypto.tink.mac;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.util.SecretBytes;

public final class HmacKey extends Key {
    private final HmacParameters parameters;
    private final SecretBytes keyBytes;
    private final Integer idRequirement;

    private HmacKey(HmacParameters parameters, SecretBytes keyBytes, Integer idRequirement) {
        this.parameters = parameters;
        this.keyBytes = keyBytes;
        this.idRequirement = idRequirement;
    }

    public static final class Builder {
        public HmacParameters parameters;
        public SecretBytes keyBytes;
        public Integer idRequirement;

        /**
         * Unlike Tink, this checks neither the key length against the parameters nor the id
         * requirement.
         */
        public HmacKey build() {
            return new HmacKey(parameters, keyBytes, idRequirement);
        }
    }
}
