// Stand-in for the analytics SDK's client settings (com.cm.base.infoc.config.InfocConfig).
package com.cm.base.infoc.config;

import android.content.Context;

public class InfocConfig {
    private String deviceId;

    public InfocConfig(Context context) {
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
