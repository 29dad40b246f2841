// Stand-in for Ranger AppLog (com.bytedance.applog), which no registry serves: it keeps the config
// and reports the start through the config's logger; nothing is tracked or sent.
package com.bytedance.applog;

import android.content.Context;

public final class AppLog {
    private static InitConfig config;

    private AppLog() {
    }

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
        if (config.logger != null) {
            config.logger.log("tracking started: appId=" + config.appId + ", channel=" + config.channel, null);
        }
    }
}
