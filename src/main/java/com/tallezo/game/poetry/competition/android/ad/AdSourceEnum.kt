/*
 * Lists the two ad sources, each with a lowercase string value.
 */
package com.tallezo.game.poetry.competition.android.ad

/**
 * 广告来源
 */
enum class AdSourceEnum(val value: String) {
    ADMOB("admob"), PANGLE("pangle")
}
