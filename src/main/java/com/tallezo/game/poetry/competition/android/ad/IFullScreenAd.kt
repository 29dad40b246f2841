/*
 * Contract for a forced full-screen ad that AdManager loads ahead of time, checks with isLoaded
 * and later shows in an activity.
 */
package com.tallezo.game.poetry.competition.android.ad

import android.app.Activity

/**
 * 强制广告
 */
interface IFullScreenAd {

    // 返回实际的对象
    fun getInternal(): Any?

    // 获取广告来源
    fun getAdSourceEnum(): AdSourceEnum

    // 销毁广告
    fun destroy()

    fun setAdListener(l: IAdListener)

    fun setMuted(muted: Boolean)

    fun setRequestTimeout(seconds: Long)

    // 广告是否已加载
    fun isLoaded(): Boolean

    // 广告是否正在加载
    fun isLoading(): Boolean

    // 加载广告
    fun loadAd()

    // 播放广告
    fun show(activity: Activity)
}
