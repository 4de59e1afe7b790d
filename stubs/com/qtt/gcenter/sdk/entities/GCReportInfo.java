// Stand-in for the game-centre SDK's player report: it only holds the values it is given.
package com.qtt.gcenter.sdk.entities;

import java.util.LinkedHashMap;
import java.util.Map;

public class GCReportInfo {
    private final Map<String, String> mValues;

    private GCReportInfo(Map<String, String> values) {
        mValues = values;
    }

    @Override
    public String toString() {
        return mValues.toString();
    }

    public static class Builder {
        private final Map<String, String> mValues = new LinkedHashMap<>();

        private Builder set(String key, String value) {
            mValues.put(key, value);
            return this;
        }

        public Builder setInfoType(String infoType) {
            return set("infoType", infoType);
        }

        public Builder setOpenId(String openId) {
            return set("openId", openId);
        }

        public Builder setRoleID(String roleId) {
            return set("roleID", roleId);
        }

        public Builder setRoleName(String roleName) {
            return set("roleName", roleName);
        }

        public Builder setRoleLevel(String roleLevel) {
            return set("roleLevel", roleLevel);
        }

        public Builder setVipLevel(String vipLevel) {
            return set("vipLevel", vipLevel);
        }

        public Builder setSectID(String sectId) {
            return set("sectID", sectId);
        }

        public Builder setSectName(String sectName) {
            return set("sectName", sectName);
        }

        public Builder setServerID(String serverId) {
            return set("serverID", serverId);
        }

        public Builder setServerName(String serverName) {
            return set("serverName", serverName);
        }

        public Builder setRoleLevelUpTime(String roleLevelUpTime) {
            return set("roleLevelUpTime", roleLevelUpTime);
        }

        public Builder setRoleCreateTime(String roleCreateTime) {
            return set("roleCreateTime", roleCreateTime);
        }

        public Builder setExtension(String extension) {
            return set("extension", extension);
        }

        public GCReportInfo build() {
            return new GCReportInfo(mValues);
        }
    }
}
