package com.tallezo.game.poetry.competition.android.ad

/**
 * 广告奖励
 */
interface IAdReward {
    /**
     * Returns reward amount.
     */
    val amount: Int

    /**
     * Returns reward type.
     */
    val type: String
}
