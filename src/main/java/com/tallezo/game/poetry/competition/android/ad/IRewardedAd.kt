package com.tallezo.game.poetry.competition.android.ad

import android.app.Activity

/**
 * 激励广告
 */
interface IRewardedAd {

    // 返回实际的对象
    fun getInternal(): Any?

    // 获取广告来源
    fun getAdSourceEnum(): AdSourceEnum

    // 销毁广告
    fun destroy()

    // 设置广告监听
    fun setAdListener(l: IAdListener)

    // 设置显示视频广告的静音状态。
    fun setMuted(muted: Boolean)

    // 设置超时时间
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
