// Stand-in for the game-centre SDK's start parameters: it only holds the values it is given.
package com.qtt.gcenter.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class GCParams {
    private final Map<String, Object> mValues;

    private GCParams(Map<String, Object> values) {
        mValues = values;
    }

    @Override
    public String toString() {
        return mValues.toString();
    }

    public static class Builder {
        private final Map<String, Object> mValues = new LinkedHashMap<>();

        private Builder set(String key, Object value) {
            mValues.put(key, value);
            return this;
        }

        public Builder setAppId(String appId) {
            return set("appId", appId);
        }

        public Builder setAccountId(String accountId) {
            return set("accountId", accountId);
        }

        public Builder setClientId(String clientId) {
            return set("clientId", clientId);
        }

        public Builder setNativeId(String nativeId) {
            return set("nativeId", nativeId);
        }

        public Builder setVersionId(String versionId) {
            return set("versionId", versionId);
        }

        public Builder setAppNameEn(String appNameEn) {
            return set("appNameEn", appNameEn);
        }

        public Builder setDebug(boolean debug) {
            return set("debug", debug);
        }

        public GCParams build() {
            return new GCParams(mValues);
        }
    }
}
