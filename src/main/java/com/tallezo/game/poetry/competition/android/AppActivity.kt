/*
 * Launch activity of the game: on creation it registers itself with AppHelper, then starts the
 * log, tracking, WeChat and ad managers, and it reports each resume and pause to AppLogManager.
 */
package com.tallezo.game.poetry.competition.android

import android.app.Activity
import android.os.Bundle
import com.tallezo.game.poetry.competition.android.ad.AdManager
import com.tallezo.game.poetry.competition.android.log.AppLogManager
import com.tallezo.game.poetry.competition.android.log.LogConfig
import com.tallezo.game.poetry.competition.android.ranger.RangerTrackManager
import com.tallezo.game.poetry.competition.android.wechat.WeChatManager

/**
 * 游戏启动页
 */
class AppActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Has to run before anything calls AppHelper.getCocosActivity, as Util.getAuid does,
        // because that getter throws until this is set.
        AppHelper.setCocosActivity(this)
        AppLogManager.init(LogConfig())
        RangerTrackManager.init(this)
        WeChatManager.init(this)
        AdManager.init()
        AdManager.startWork()
    }

    override fun onResume() {
        super.onResume()
        AppLogManager.onAppResume()
    }

    override fun onPause() {
        super.onPause()
        AppLogManager.onAppPause()
    }
}
