/*
 * Configures the Ranger AppLog analytics SDK with A/B testing off and automatic start, and sends
 * its log output through RangerTrackManagerLogger.
 */
package com.tallezo.game.poetry.competition.android.ranger

import android.content.Context
import com.bytedance.applog.AppLog
import com.bytedance.applog.InitConfig

object RangerTrackManager {
    fun init(context: Context) {
        val config = InitConfig("YOUR_RANGER_APP_ID", "pangle")
        config.setUriConfig(0)
        config.setEnablePlay(true)
        config.setAbEnable(false)
        config.setAutoStart(true)
        // The SDK's internal messages go to Logcat through this logger.
        config.setLogger(RangerTrackManagerLogger)
        AppLog.init(context, config)
    }
}
