package com.moloco.sdk.internal.services.events;

import coil.util._Utils$$ExternalSyntheticBUOutline0;

import com.moloco.sdk.UserIntent$UserAdInteractionExt;
import com.moloco.sdk.internal.services.DeviceSize;
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.UserInteractionEvents;

public abstract class UserAdInteractionMapper {
    public static final UserIntent$UserAdInteractionExt.Button.Type toProtoButtonType(UserInteractionEvents.AdInteraction.AdButton.AdButtonType adButtonType) {
        UserIntent$UserAdInteractionExt.Button.Type type;
        switch (adButtonType) {
            case NONE:
                return UserIntent$UserAdInteractionExt.Button.Type.NONE;
            case CLOSE:
                return UserIntent$UserAdInteractionExt.Button.Type.CLOSE;
            case SKIP:
                return UserIntent$UserAdInteractionExt.Button.Type.SKIP;
            case SKIP_DEC:
                type = UserIntent$UserAdInteractionExt.Button.Type.DEC_SKIP;
                break;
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
            default:
                _Utils$$ExternalSyntheticBUOutline0.m();
                return null;
        }
        return type;
    }

    public static final UserIntent$UserAdInteractionExt.Position toProtoPosition(UserInteractionEvents.AdInteraction.AdPosition adPosition) {
        UserIntent$UserAdInteractionExt.Position.Builder newBuilder = UserIntent$UserAdInteractionExt.Position.newBuilder();
        newBuilder.setX(adPosition.getX());
        newBuilder.setY(adPosition.getY());
        UserIntent$UserAdInteractionExt.Position build = newBuilder.build();
        return build;
    }

    public static final UserIntent$UserAdInteractionExt.Size toProtoSize(UserInteractionEvents.AdInteraction.AdSize adSize) {
        UserIntent$UserAdInteractionExt.Size.Builder newBuilder = UserIntent$UserAdInteractionExt.Size.newBuilder();
        newBuilder.setW(adSize.getWidth());
        newBuilder.setH(adSize.getHeight());
        UserIntent$UserAdInteractionExt.Size build = newBuilder.build();
        return build;
    }

    public static final UserIntent$UserAdInteractionExt.Size toProtoSizeFromDevice(DeviceSize deviceSize) {
        UserIntent$UserAdInteractionExt.Size.Builder newBuilder = UserIntent$UserAdInteractionExt.Size.newBuilder();
        newBuilder.setW(deviceSize.getWidth());
        newBuilder.setH(deviceSize.getHeight());
        UserIntent$UserAdInteractionExt.Size build = newBuilder.build();
        return build;
    }
}
