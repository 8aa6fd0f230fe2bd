/*
 * Callback that receives a successful result as a parsed JSON value.
 */
package com.rendalor.taptaprunner;

import com.badlogic.gdx.utils.JsonValue;

public interface SimpleResult {
    public void onSuccess(JsonValue result);
}
