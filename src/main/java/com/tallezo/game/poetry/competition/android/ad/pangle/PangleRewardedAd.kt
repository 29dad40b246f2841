/*
 * Wraps one SDK rewarded video slot behind IRewardedAd and turns its load, show and reward
 * callbacks into IAdListener events. The caller sets the listener, calls loadAd, waits for
 * onAdLoaded, then calls show. loadAd returns early while a load is pending or an ad is held. Only
 * a verified reward reaches onUserEarnedReward, and closing the video drops the ad, so the next
 * show needs a new load.
 */
package com.tallezo.game.poetry.competition.android.ad.pangle

import android.app.Activity
import android.content.Context
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.tallezo.game.poetry.competition.android.ad.AdError
import com.tallezo.game.poetry.competition.android.ad.AdSourceEnum
import com.tallezo.game.poetry.competition.android.ad.IAdListener
import com.tallezo.game.poetry.competition.android.ad.IRewardedAd

class PangleRewardedAd(id: String, context: Context) : IRewardedAd {
    /**
     * Stored only by onRewardVideoAdLoad. show reads it, and close and destroy clear it.
     */
    private var mttRewardVideoAd: TTRewardVideoAd? = null

    private var mTTAdNative: TTAdNative = TTAdSdk.getAdManager().createAdNative(context)

    private var mAdListener: IAdListener? = null

    private var isLoaded = false

    private var isLoading = false

    private val adSlot = AdSlot.Builder()
        .setCodeId(id)
        .setSupportDeepLink(true)
        .setOrientation(1)
        .build()

    override fun isLoaded(): Boolean {
        return isLoaded && mttRewardVideoAd != null
    }

    override fun isLoading(): Boolean {
        return isLoading
    }

    override fun setAdListener(l: IAdListener) {
        mAdListener = l
    }

    override fun loadAd() {
        if (isLoading() || isLoaded()) return
        // Raised before the request so that repeated loadAd calls are ignored until a load, cache
        // or error callback lowers it.
        isLoading = true

        mTTAdNative.loadRewardVideoAd(
            adSlot,
            object : TTAdNative.RewardVideoAdListener {
                override fun onError(code: Int, message: String) {
                    isLoaded = false
                    isLoading = false
                    mAdListener?.onAdFailedToLoad(AdError(code))
                }

                // Only marks the video as cached and does not notify the listener. isLoaded()
                // still requires the ad stored by onRewardVideoAdLoad.
                override fun onRewardVideoCached() {
                    isLoaded = true
                    isLoading = false
                }

                override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                    isLoaded = true
                    isLoading = false
                    mttRewardVideoAd = ad
                    mAdListener?.onAdLoaded()
                }
            },
        )
    }

    override fun setMuted(muted: Boolean) {
        // nothing to do
    }

    override fun setRequestTimeout(seconds: Long) {
    }

    override fun show(activity: Activity) {
        if (!isLoaded()) return

        mttRewardVideoAd?.setRewardAdInteractionListener(object :
                TTRewardVideoAd.RewardAdInteractionListener {
                override fun onAdShow() {
                    mAdListener?.onAdImpression()
                }

                override fun onAdVideoBarClick() {
                    mAdListener?.onAdClicked()
                }

                // Clearing the ad and the flag makes isLoaded() false, so later show calls return
                // early until another loadAd succeeds.
                override fun onAdClose() {
                    mAdListener?.onAdClosed()
                    mttRewardVideoAd = null
                    isLoaded = false
                }

                // A playback error is reported as a show failure with the cannot-show code. This
                // callback does not clear the held ad.
                override fun onVideoError() {
                    mAdListener?.onAdFailedToShow(AdError(AdError.CODE_PANGLE_CAN_NOT_SHOW))
                }

                override fun onRewardVerify(
                    rewardVerify: Boolean,
                    rewardAmount: Int,
                    rewardName: String?,
                    errorCode: Int,
                    errorMessage: String?,
                ) {
                    // An unverified reward is dropped without any event. A verified reward with a
                    // null name is reported with an empty type and the SDK's amount.
                    if (rewardVerify) {
                        mAdListener?.onUserEarnedReward(
                            PangleAdReward(
                                type = rewardName ?: "",
                                amount = rewardAmount,
                            ),
                        )
                    }
                }

                override fun onSkippedVideo() {}

                override fun onVideoComplete() {}
            })

        mttRewardVideoAd?.showRewardVideoAd(activity)
    }

    /**
     * Returns the SDK loader rather than the loaded video.
     */
    override fun getInternal(): Any {
        return mTTAdNative
    }

    override fun getAdSourceEnum(): AdSourceEnum {
        return AdSourceEnum.PANGLE
    }

    override fun destroy() {
        if (mttRewardVideoAd != null) {
            mttRewardVideoAd = null
        }
    }
}
