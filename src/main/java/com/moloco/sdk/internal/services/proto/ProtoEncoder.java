/*
 * Declares encoding of a user ad interaction message to a String, plus a helper that fills in the
 * default for its int argument.
 */
package com.moloco.sdk.internal.services.proto;

import com.moloco.sdk.UserIntent$UserAdInteractionExt;

import kotlinx.io.Sink$$ExternalSyntheticBUOutline0;

public interface ProtoEncoder {

    public static abstract class ProtoEncoderDefaults {
        // Applies the default for the second argument when its bit is set in the mask.
        public static String encodeUserAdInteractionExt$default(ProtoEncoder protoEncoder, UserIntent$UserAdInteractionExt interactionExt, int i, int mask, Object obj) {
            if (obj == null) {
                if ((mask & 2) != 0) {
                    // For example, mask 2 with i 0 encodes with 10, while mask 0 keeps the given
                    // i.
                    i = 10;
                }
                return protoEncoder.encodeUserAdInteractionExt(interactionExt, i);
            }
            // A non-null last argument skips encoding entirely.
            Sink$$ExternalSyntheticBUOutline0.m("Super calls with default arguments not supported in this target, function: encodeUserAdInteractionExt");
            return null;
        }
    }

    String encodeUserAdInteractionExt(UserIntent$UserAdInteractionExt interactionExt, int i);
}
