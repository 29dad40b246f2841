/*
 * Holds one SDK manager and the app Context, both set by init, and builds interstitial, rewarded
 * and full-screen ad wrappers, each bound to its own fixed slot id. init must run first: until
 * then requestPermissionIfNecessary does nothing and every getter returns null. Each getter call
 * builds a new wrapper, so a caller that wants to reuse a loaded ad must keep the instance it got.
 */
package com.tallezo.game.poetry.competition.android.ad.pangle

import android.content.Context
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.tallezo.game.android.poetry.android.R
import com.tallezo.game.poetry.competition.android.ad.IFullScreenAd
import com.tallezo.game.poetry.competition.android.ad.IInterstitialAd
import com.tallezo.game.poetry.competition.android.ad.IRewardedAd

object PangleAdManager {
    private const val INTERSTITIAL_AD_ID = "946059546"

    private const val REWARDED_AD_ID = "946059561"

    private const val FULLSCREEN_AD_ID = "946059554"

    /**
     * Null until init runs. It is the manager returned by TTAdSdk.init and is used only for the
     * permission request.
     */
    private var ttAdManager: TTAdManager? = null

    private var context: Context? = null

    fun init(context: Context) {
        this.context = context
        this.ttAdManager = TTAdSdk.init(
            context,
            TTAdConfig.Builder()
                .appId("YOUR_PANGLE_APP_ID")
                .useTextureView(true)
                .appName(context.getString(R.string.app_name))
                .titleBarTheme(1)
                .allowShowNotify(true)
                .debug(false)
                .directDownloadNetworkType(4)
                .supportMultiProcess(false)
                .asyncInit(false)
                .build(),
        )
    }

    fun requestPermissionIfNecessary() {
        // Skips silently before init, since the manager or the context is then null. The return
        // inside let leaves the whole function.
        ttAdManager?.let {
            it.requestPermissionIfNecessary(context ?: return)
        }
    }

    fun getInterstitialAd(): IInterstitialAd? {
        context?.let {
            return PangleInterstitialAd(INTERSTITIAL_AD_ID, it)
        }
        return null
    }

    fun getRewardedAd(): IRewardedAd? {
        context?.let {
            return PangleRewardedAd(REWARDED_AD_ID, it)
        }
        return null
    }

    fun getFullScreenAd(): IFullScreenAd? {
        context?.let {
            return PangleFullScreenAd(FULLSCREEN_AD_ID, it)
        }
        return null
    }
}
