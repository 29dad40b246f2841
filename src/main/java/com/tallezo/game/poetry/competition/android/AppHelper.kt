/*
 * Process-wide holder for the game activity; getCocosActivity throws
 * UninitializedPropertyAccessException if it is called before setCocosActivity.
 */
package com.tallezo.game.poetry.competition.android

import android.app.Activity

/**
 * 持有游戏的 Activity，供广告、日志和接口公参使用
 */
object AppHelper {
    private lateinit var cocosActivity: Activity

    fun setCocosActivity(activity: Activity) {
        cocosActivity = activity
    }

    fun getCocosActivity(): Activity {
        return cocosActivity
    }
}
