/*
 * Reads the stored SDK configuration as JSON and wraps it in a ConfigModel, either directly or
 * through the shared Function1 reader.
 */
package com.chartboost.sdk.impl;

import com.chartboost.sdk.internal.Model.ConfigModel;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public abstract class ConfigParser {
    public static final Function1 configReader = new Function1() {
        @Override
        public final Object invoke(Object obj) {
            // The argument must be an SdkConfig; any other type throws ClassCastException here.
            return ConfigParser.readConfig((SdkConfig) obj);
        }
    };

    public static final ConfigModel readConfig(SdkConfig sdkConfig) {
        JSONObject jSONObject;
        try {
            String string = sdkConfig.getPreferences().getString("config", "{}");
            if (string == null) {
                string = "{}";
            }
            jSONObject = new JSONObject(string);
        } catch (Exception e) {
            Logger.error("Error reading config from shared preferences", e);
            // Any exception while reading the preference or parsing the JSON is logged and
            // replaced by an empty object, so a corrupt stored value still yields a model.
            jSONObject = new JSONObject();
        }
        return new ConfigModel(jSONObject);
    }

    public static final Function1 getConfigReader() {
        return configReader;
    }
}
