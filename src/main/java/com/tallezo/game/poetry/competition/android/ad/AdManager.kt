/*
 * Keeps three pools of ads from PangleAdManager (rewarded, forced full-screen and interstitial)
 * and keeps each stocked. checkLoadAd requests an ad for any pool with no loaded ad. It gives that
 * ad a listener that drops it on failure or close, then reschedules itself on a main-thread
 * handler. The show methods take a loaded ad out of its pool, swap in the caller's listener and
 * show it.
 */
package com.tallezo.game.poetry.competition.android.ad

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.tallezo.game.poetry.competition.android.AppHelper
import com.tallezo.game.poetry.competition.android.ad.pangle.PangleAdManager
import java.util.LinkedList

/**
 * 广告管理
 */
object AdManager {

    // 手动/主动广告列表
    private val mManualAdList = LinkedList<IRewardedAd?>()

    // 强制广告列表
    private val mPassiveAdList = LinkedList<IFullScreenAd?>()

    // 间隙广告列表
    private val mInterstitialAdList = LinkedList<IInterstitialAd?>()

    /**
     * Scheduled polls therefore run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Milliseconds between scheduled checkLoadAd runs.
     */
    private var checkLoadAdDuration: Long = 5000 //单位/ms

    /**
     * 初始化广告组件
     */
    fun init() {
        // Every pool's ads come from this Pangle manager.
        PangleAdManager.init(AppHelper.getCocosActivity())
    }

    /**
     * 开始执行广告
     */
    fun startWork(){
        this.checkLoadAd()
        this.pollingCheckAd()
    }

    // 获取插屏广告引用
    private fun getInterstitialAd(): IInterstitialAd? {
        return PangleAdManager.getInterstitialAd()
    }

    private fun getRewardedAd(): IRewardedAd? {
        return PangleAdManager.getRewardedAd()
    }

    private fun getFullScreenAd(): IFullScreenAd? {
        return PangleAdManager.getFullScreenAd()
    }

    private fun pollingCheckAd() {
        // Clearing pending posts keeps at most one scheduled poll, so an early checkLoadAd from
        // onAdClosed restarts the timer rather than starting a second loop.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({ this.checkLoadAd() }, checkLoadAdDuration)
    }

    /**
     * 广告轮询操作
     */
    fun checkLoadAd() {
        // 手动广告监测
        if (!this.isManualReady()) {
            // While earlier requests are still loading, the pool counts as not ready, so each poll
            // adds one more ad.
            val ad = this.getRewardedAd()
            ad?.setAdListener(object : IAdListener {
                override fun onAdClicked() {}

                override fun onAdLoaded(any: Any?) {}

                // A failed ad leaves the pool; a later poll requests a replacement.
                override fun onAdFailedToLoad(error: AdError) {
                    this@AdManager.mManualAdList.remove(ad)
                }

                override fun onAdFailedToShow(error: AdError) {
                    this@AdManager.mManualAdList.remove(ad)
                }

                override fun onUserEarnedReward(reward: IAdReward) {}

                override fun onAdClosed() {
                    this@AdManager.mManualAdList.remove(ad)
                    // Refills at once instead of waiting up to five seconds, and resets the poll
                    // timer.
                    this@AdManager.checkLoadAd()
                }

                override fun onAdOpened() {}

                override fun onAdImpression() {}
            })
            // push puts the ad at the head of the list, so the show methods find newer loaded ads
            // first.
            ad?.loadAd()  // 准备加载广告
            this.mManualAdList.push(ad)
        }

        // 被动广告监测
        if (!this.isPassiveReady()) {
            val ad = this.getFullScreenAd()
            ad?.setAdListener(object : IAdListener {
                override fun onAdClicked() {}

                override fun onAdLoaded(any: Any?) {}

                override fun onAdFailedToLoad(error: AdError) {
                    this@AdManager.mPassiveAdList.remove(ad)
                }

                override fun onAdFailedToShow(error: AdError) {
                    this@AdManager.mPassiveAdList.remove(ad)
                }

                override fun onUserEarnedReward(reward: IAdReward) {}

                override fun onAdClosed() {
                    this@AdManager.mPassiveAdList.remove(ad)
                    this@AdManager.checkLoadAd()
                }

                override fun onAdOpened() {}
                override fun onAdImpression() {}
            })

            ad?.loadAd()  // 准备加载广告
            this.mPassiveAdList.push(ad)
        }

        // 间隙广告监测
        if (!this.interstitialIsReady()) {
            // The interstitial pool follows the same request, load and push cycle as the other
            // two.
            val ad = this.getInterstitialAd()
            ad?.setAdListener(object : IAdListener {
                override fun onAdClicked() {
                }

                override fun onAdLoaded(any: Any?) {
                }

                override fun onAdFailedToLoad(error: AdError) {
                    this@AdManager.mInterstitialAdList.remove(ad)
                }

                override fun onAdFailedToShow(error: AdError) {
                    this@AdManager.mInterstitialAdList.remove(ad)
                }

                override fun onUserEarnedReward(reward: IAdReward) {
                }

                override fun onAdClosed() {
                    this@AdManager.mInterstitialAdList.remove(ad)
                    this@AdManager.checkLoadAd()
                }

                override fun onAdOpened() {
                }

                override fun onAdImpression() {
                }
            })

            ad?.loadAd()  // 准备加载广告
            this.mInterstitialAdList.push(ad)
        }

        // 轮询广告
        this.pollingCheckAd()
    }

    // ==================== case 1：判断是否ready ====================

    /**
     * 手动广告是否就绪
     */
    fun isManualReady(): Boolean {
        // Any loaded ad makes the pool ready; an empty pool gives false, which makes checkLoadAd
        // request an ad.
        for (ad in mManualAdList) if (ad!!.isLoaded()) return true
        return false
    }

    /**
     * 被动广告是否就绪
     */
    fun isPassiveReady(): Boolean {
        for (ad in mPassiveAdList) if (ad!!.isLoaded()) return true
        return false
    }

    /**
     * 间隙广告是否就绪
     */
    fun interstitialIsReady(): Boolean {
        for (ad in mInterstitialAdList) if (ad!!.isLoaded()) return true
        return false
    }

    // ==================== case 2：播放就绪的广告 ====================

    fun showManualAd(activity: Activity, listener: SimpleAdListener) {
        // A null result means no ad is ready; then nothing is shown and the caller's listener is
        // never called.
        val ad: IRewardedAd? = mManualAdList.firstOrNull { it!!.isLoaded() }
        if (ad?.isLoaded() == true) {
            // Replaces the reload listener set in checkLoadAd, so the ad leaves the list here and
            // the next poll loads a new one.
            mManualAdList.remove(ad)
            ad.setAdListener(listener)
            ad.show(activity)
        }
    }

    fun showPassiveAd(activity: Activity, listener: SimpleAdListener) {
        val ad: IFullScreenAd? = mPassiveAdList.firstOrNull { it!!.isLoaded() }
        if (ad?.isLoaded() == true) {
            mPassiveAdList.remove(ad)
            // With the pool listener replaced, closing this ad does not trigger checkLoadAd, so
            // the pool is refilled by the next scheduled poll.
            ad.setAdListener(listener)
            ad.show(activity)
        }
    }

    /**
     * 执行间隙广告
     */
    fun showInterstitialAd(activity: Activity, listener: SimpleAdListener) {
        // Same flow for interstitials: no loaded ad means no show and no callback.
        val ad: IInterstitialAd? = mInterstitialAdList.firstOrNull { it!!.isLoaded() }

        if (ad?.isLoaded() == true) {
            // Removing it first stops it being picked twice; once no loaded ad remains, the next
            // poll loads a replacement.
            mInterstitialAdList.remove(ad)
            ad.setAdListener(listener)
            ad.show(activity)
        }
    }

    /**
     * 及时获取权限
     */
    fun requestPermissionIfNecessary() {
        // Delegates to the Pangle manager without touching any pool.
        PangleAdManager.requestPermissionIfNecessary()
    }
}
