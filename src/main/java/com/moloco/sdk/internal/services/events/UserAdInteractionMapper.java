/*
 * Converts ad interaction data from the SDK's interaction events and device size into UserIntent
 * UserAdInteractionExt protobuf values. Button types are mapped enum to enum, and positions and
 * sizes are copied into freshly built messages. The functions are static and keep no state, so
 * they can be called in any order.
 */
package com.moloco.sdk.internal.services.events;

import coil.util._Utils$$ExternalSyntheticBUOutline0;

import com.moloco.sdk.UserIntent$UserAdInteractionExt;
import com.moloco.sdk.internal.services.DeviceSize;
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.UserInteractionEvents;

public abstract class UserAdInteractionMapper {
    public static final UserIntent$UserAdInteractionExt.Button.Type toProtoButtonType(UserInteractionEvents.AdInteraction.AdButton.AdButtonType adButtonType) {
        // Most constants map to the proto constant of the same name; SKIP_DEC is the exception and
        // maps to DEC_SKIP. A null argument throws NullPointerException at the switch.
        switch (adButtonType) {
            case NONE:
                return UserIntent$UserAdInteractionExt.Button.Type.NONE;
            case CLOSE:
                return UserIntent$UserAdInteractionExt.Button.Type.CLOSE;
            case SKIP:
                return UserIntent$UserAdInteractionExt.Button.Type.SKIP;
            case SKIP_DEC:
                return UserIntent$UserAdInteractionExt.Button.Type.DEC_SKIP;
            case MUTE:
                return UserIntent$UserAdInteractionExt.Button.Type.MUTE;
            case UNMUTE:
                return UserIntent$UserAdInteractionExt.Button.Type.UNMUTE;
            case CTA:
                return UserIntent$UserAdInteractionExt.Button.Type.CTA;
            case REPLAY:
                return UserIntent$UserAdInteractionExt.Button.Type.REPLAY;
            case AD_BADGE:
                return UserIntent$UserAdInteractionExt.Button.Type.AD_BADGE;
            // Reached only by a constant not listed above; the method then returns null, so the
            // caller gets no button type.
            default:
                _Utils$$ExternalSyntheticBUOutline0.m();
                return null;
        }
    }

    public static final UserIntent$UserAdInteractionExt.Position toProtoPosition(UserInteractionEvents.AdInteraction.AdPosition adPosition) {
        UserIntent$UserAdInteractionExt.Position.Builder builder = UserIntent$UserAdInteractionExt.Position.newBuilder();
        // Coordinates are copied as is, with no scaling or bounds check.
        builder.setX(adPosition.getX());
        builder.setY(adPosition.getY());
        return builder.build();
    }

    public static final UserIntent$UserAdInteractionExt.Size toProtoSize(UserInteractionEvents.AdInteraction.AdSize adSize) {
        UserIntent$UserAdInteractionExt.Size.Builder builder = UserIntent$UserAdInteractionExt.Size.newBuilder();
        // Width goes to w and height to h. For example, a 320 by 50 ad becomes w 320, h 50.
        builder.setW(adSize.getWidth());
        builder.setH(adSize.getHeight());
        return builder.build();
    }

    public static final UserIntent$UserAdInteractionExt.Size toProtoSizeFromDevice(DeviceSize deviceSize) {
        UserIntent$UserAdInteractionExt.Size.Builder builder = UserIntent$UserAdInteractionExt.Size.newBuilder();
        builder.setW(deviceSize.getWidth());
        builder.setH(deviceSize.getHeight());
        return builder.build();
    }
}
