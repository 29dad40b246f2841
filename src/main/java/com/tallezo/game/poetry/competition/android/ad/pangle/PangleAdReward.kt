/*
 * Immutable reward value that the rewarded ad passes to onUserEarnedReward.
 */
package com.tallezo.game.poetry.competition.android.ad.pangle

import com.tallezo.game.poetry.competition.android.ad.IAdReward

class PangleAdReward(
    override val type: String,
    override val amount: Int,
) : IAdReward
