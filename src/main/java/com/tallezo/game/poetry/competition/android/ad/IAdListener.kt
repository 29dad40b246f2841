/*
 * Lifecycle callbacks for one ad; AdManager uses the failure and close events to drop ads and
 * reload.
 */
package com.tallezo.game.poetry.competition.android.ad

/**
 * 广告监听
 */
interface IAdListener {

    fun onAdLoaded(any: Any? = null)

    fun onAdFailedToLoad(error: AdError)

    fun onAdClicked()

    fun onAdFailedToShow(error: AdError)

    fun onUserEarnedReward(reward: IAdReward)

    fun onAdOpened()

    fun onAdClosed()

    fun onAdImpression()
}
