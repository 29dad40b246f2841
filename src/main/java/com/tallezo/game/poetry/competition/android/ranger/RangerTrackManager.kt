package com.tallezo.game.poetry.competition.android.ranger

import android.content.Context
import com.bytedance.applog.AppLog
import com.bytedance.applog.InitConfig

object RangerTrackManager {
    fun init(context: Context) {
        // Set the flags below before AppLog.init, because the config is handed over at that call.
        val tt = InitConfig("YOUR_RANGER_APP_ID", "pangle")
        tt.setUriConfig(0)
        tt.setEnablePlay(true)
        tt.setAbEnable(false)
        tt.setAutoStart(true)
        tt.setLogger(RangerTrackManagerLogger)
        AppLog.init(context, tt)
    }
}
