/*
 * Receives the result of a third-party login, tagged with a platform code.
 */
package com.tallezo.game.poetry.competition.android.wechat

interface LoginCallback {
    fun onAuth(token: String, platform: String)
    fun onError(msg: String, platform: String)
}
