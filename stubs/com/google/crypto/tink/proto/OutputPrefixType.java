// Plain stand-in for a Tink library internal that no served package opens to the first commit's library fragment:
// only the members that MacKeyParsingFunction calls, so that it compiles; it does none of the library's work.
package com.google.crypto.tink.proto;

/**
 * Lacks the proto's UNKNOWN_PREFIX and UNRECOGNIZED values.
 */
public enum OutputPrefixType {
    TINK, LEGACY, RAW, CRUNCHY
}
