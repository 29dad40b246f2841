/*
 * Gives empty bodies for six IAdListener callbacks, so subclasses must implement only onAdClosed
 * and onAdImpression.
 */
package com.tallezo.game.poetry.competition.android.ad

/**
 * 一个简单的广告监听
 */
abstract class SimpleAdListener : IAdListener {
    override fun onAdClicked() {
    }

    override fun onAdLoaded(any: Any?) {
    }

    override fun onAdFailedToLoad(error: AdError) {
    }

    override fun onAdFailedToShow(error: AdError) {
    }

    override fun onUserEarnedReward(reward: IAdReward) {
    }

    override fun onAdOpened() {
    }
}
