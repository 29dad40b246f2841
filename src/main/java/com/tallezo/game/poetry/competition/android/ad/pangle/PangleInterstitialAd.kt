/*
 * Wraps one SDK express interstitial slot behind IInterstitialAd. loadAd requests a single ad, and
 * show renders it and displays it only after rendering succeeds. Load state lives in two flags
 * plus the held ad, and every SDK event goes to the one IAdListener set by the caller. Dismissal
 * destroys the ad and clears the flag, so each display needs a fresh loadAd.
 */
package com.tallezo.game.poetry.competition.android.ad.pangle

import android.app.Activity
import android.content.Context
import android.view.View
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.tallezo.game.poetry.competition.android.ad.AdError
import com.tallezo.game.poetry.competition.android.ad.AdSourceEnum
import com.tallezo.game.poetry.competition.android.ad.IAdListener
import com.tallezo.game.poetry.competition.android.ad.IInterstitialAd

class PangleInterstitialAd(id: String, context: Context) : IInterstitialAd {
    private var mTTNativeExpressAd: TTNativeExpressAd? = null

    private var mTTAdNative: TTAdNative = TTAdSdk.getAdManager().createAdNative(context)

    private var mAdListener: IAdListener? = null

    private var isLoaded = false

    private var isLoading = false

    /**
     * Asks for one ad in a square express size: the screen width in dp minus 40, used for both
     * sides. For example, a 360 dp wide screen gives 320 by 320.
     */
    private val adSlot = AdSlot.Builder()
        .setCodeId(id)
        .setSupportDeepLink(true)
        .setAdCount(1)
        .setExpressViewAcceptedSize(
            context.resources.configuration.screenWidthDp - 40f,
            context.resources.configuration.screenWidthDp - 40f,
        )
        .build()

    override fun setRequestTimeout(seconds: Long) {
    }

    override fun setMuted(muted: Boolean) {
    }

    override fun isLoaded(): Boolean {
        // The null check also covers destroy(), which clears the ad but not the flag.
        return isLoaded && mTTNativeExpressAd != null
    }

    override fun isLoading(): Boolean {
        return isLoading
    }

    override fun setAdListener(l: IAdListener) {
        mAdListener = l
    }

    override fun loadAd() {
        if (isLoaded() || isLoading()) return
        // Set before the request so that overlapping loadAd calls return early until a callback
        // clears it.
        isLoading = true

        mTTAdNative.loadInteractionExpressAd(
            adSlot,
            object : TTAdNative.NativeExpressAdListener {
                override fun onError(code: Int, message: String) {
                    isLoaded = false
                    isLoading = false
                    mAdListener?.onAdFailedToLoad(AdError(code, message))
                }

                override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                    // The SDK may hand back a null or empty list. In that case no ad is held,
                    // isLoaded stays false, and the listener gets a load failure instead of
                    // onAdLoaded.
                    mTTNativeExpressAd = ads?.firstOrNull()
                    isLoaded = mTTNativeExpressAd != null
                    isLoading = false
                    if (isLoaded) mAdListener?.onAdLoaded() else mAdListener?.onAdFailedToLoad(AdError(AdError.CODE_PANGLE_CAN_NOT_SHOW, "no ad"))
                }
            },
        )
    }

    override fun show(activity: Activity) {
        if (!isLoaded()) return

        mTTNativeExpressAd?.setExpressInteractionListener(object :
                TTNativeExpressAd.AdInteractionListener {
                // Destroys the SDK ad before dropping the reference and clears the flag, so the
                // next show needs a new load.
                override fun onAdDismiss() {
                    mAdListener?.onAdClosed()
                    mTTNativeExpressAd?.destroy()
                    mTTNativeExpressAd = null
                    isLoaded = false
                }

                override fun onAdClicked(view: View, type: Int) {
                    mAdListener?.onAdClicked()
                }

                override fun onAdShow(view: View?, type: Int) {
                    mAdListener?.onAdImpression()
                }

                // The actual display waits for this callback. show only starts rendering, so the
                // ad appears once rendering succeeds.
                override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                    mTTNativeExpressAd?.showInteractionExpressAd(activity)
                }

                override fun onRenderFail(view: View?, msg: String?, code: Int) {}
            })
        // Rendering starts only after the interaction listener is attached, so the render
        // callbacks reach it.
        mTTNativeExpressAd?.render()
    }

    override fun getInternal(): Any {
        return mTTAdNative
    }

    override fun getAdSourceEnum(): AdSourceEnum {
        return AdSourceEnum.PANGLE
    }

    override fun destroy() {
        if (mTTNativeExpressAd != null) {
            mTTNativeExpressAd?.destroy()
            mTTNativeExpressAd = null
        }
    }
}
