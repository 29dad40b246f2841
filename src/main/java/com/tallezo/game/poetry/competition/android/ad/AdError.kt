/*
 * Holds an ad failure's code, optional message and cause; the negative constants mark errors the
 * ad layer raises itself.
 */
package com.tallezo.game.poetry.competition.android.ad

class AdError(
    val code: Int,
    val message: String? = null,
    val throwable: Throwable? = null
) {
    companion object {
        // 广告组件自定义错误
        const val CODE_REQUEST_TIMEOUT = -9990001

        // 穿山甲自定义错误
        const val CODE_PANGLE_CAN_NOT_SHOW = -9992001

        // Admob自定义错误
        const val CODE_ADMOB_CAN_NOT_SHOW = -9991001
    }
}
