/*
 * Wraps one SDK full-screen video slot behind IFullScreenAd, keeping load state in two flags and
 * forwarding SDK callbacks to one IAdListener. The caller sets the listener, calls loadAd, and
 * calls show once isLoaded is true. loadAd ignores calls while a load is pending or an ad is held.
 * Closing the ad drops it and clears the flag, so another loadAd is needed before the next show.
 */
package com.tallezo.game.poetry.competition.android.ad.pangle

import android.app.Activity
import android.content.Context
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.tallezo.game.poetry.competition.android.ad.AdError
import com.tallezo.game.poetry.competition.android.ad.AdSourceEnum
import com.tallezo.game.poetry.competition.android.ad.IAdListener
import com.tallezo.game.poetry.competition.android.ad.IFullScreenAd

class PangleFullScreenAd(id: String, context: Context) : IFullScreenAd {
    /**
     * Set only by the load callback. It is cleared on close and by destroy.
     */
    private var mttFullVideoAd: TTFullScreenVideoAd? = null

    private var mTTAdNative: TTAdNative = TTAdSdk.getAdManager().createAdNative(context)

    private var mAdListener: IAdListener? = null

    private var isLoaded = false

    private var isLoading = false

    private val adSlot = AdSlot.Builder()
        .setCodeId(id)
        .setSupportDeepLink(true)
        .setOrientation(1)
        .build()

    override fun setMuted(muted: Boolean) {
        // nothing to do
    }

    override fun setRequestTimeout(seconds: Long) {
    }

    override fun isLoaded(): Boolean {
        return isLoaded && mttFullVideoAd != null
    }

    override fun isLoading(): Boolean {
        return isLoading
    }

    override fun setAdListener(l: IAdListener) {
        mAdListener = l
    }

    override fun loadAd() {
        if (isLoaded() || isLoading()) return
        // Set before the request so that repeated loadAd calls are ignored while the SDK works.
        // Every SDK callback below clears it again.
        isLoading = true

        mTTAdNative.loadFullScreenVideoAd(
            adSlot,
            object : TTAdNative.FullScreenVideoAdListener {
                override fun onError(code: Int, message: String) {
                    isLoaded = false
                    isLoading = false
                    mAdListener?.onAdFailedToLoad(AdError(code, message))
                }

                // Only this callback stores the ad and tells the listener it has loaded.
                override fun onFullScreenVideoAdLoad(ttFullScreenVideoAd: TTFullScreenVideoAd) {
                    mttFullVideoAd = ttFullScreenVideoAd
                    isLoaded = true
                    isLoading = false
                    mAdListener?.onAdLoaded()
                }

                // Updates only the flags and reports nothing. isLoaded() still needs the ad stored
                // by the load callback.
                override fun onFullScreenVideoCached() {
                    isLoaded = true
                    isLoading = false
                }
            },
        )
    }

    override fun show(activity: Activity) {
        if (!isLoaded()) return

        // Maps show events to the shared listener: show becomes impression, bar click becomes
        // click, and close becomes closed. Skip and complete are not reported.
        mttFullVideoAd?.setFullScreenVideoAdInteractionListener(object :
                TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                override fun onAdShow() {
                    mAdListener?.onAdImpression()
                }

                override fun onAdVideoBarClick() {
                    mAdListener?.onAdClicked()
                }

                override fun onAdClose() {
                    mAdListener?.onAdClosed()
                    // Dropping the ad makes isLoaded() false, so show does nothing until loadAd
                    // brings a new one.
                    mttFullVideoAd = null
                    isLoaded = false
                }

                override fun onSkippedVideo() {}

                override fun onVideoComplete() {}
            })

        mttFullVideoAd?.showFullScreenVideoAd(activity)
    }

    /**
     * Returns the SDK loader, not the loaded ad.
     */
    override fun getInternal(): Any {
        return mTTAdNative
    }

    override fun getAdSourceEnum(): AdSourceEnum {
        return AdSourceEnum.PANGLE
    }

    override fun destroy() {
        if (mttFullVideoAd != null) {
            mttFullVideoAd = null
        }
    }
}
