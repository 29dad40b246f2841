/*
 * Drives WeChat login: init creates and registers the API, and auth stores a callback and sends an
 * authorization request. requestToken later hands the returned code to that stored callback.
 */
package com.tallezo.game.poetry.competition.android.wechat

import android.content.Context
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object WeChatManager {
    const val TAG = "WeChatManager"

    const val APP_ID = "YOUR_WECHAT_APP_ID"
    const val APP_SECRET = "YOUR_WECHAT_APP_SECRET"
    private const val PLATFORM_WECHAT = "5"

    var api: IWXAPI? = null

    /**
     * Set by auth and read by requestToken, so only the most recent caller of auth hears the
     * result.
     */
    private var loginCallback: LoginCallback? = null

    fun init(context: Context) {
        api = WXAPIFactory.createWXAPI(context, APP_ID, false)
        registerApp()
    }

    private fun registerApp() {
        api?.registerApp(APP_ID)
    }

    /**
     * Call after init; until then api is null and the request is silently not sent.
     */
    fun auth(loginCallback: LoginCallback) {
        this.loginCallback = loginCallback
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_auth"
        api?.sendReq(req)
    }

    /**
     * A null or blank code reports an error with an empty message; otherwise the raw code is
     * passed on as the token.
     */
    fun requestToken(code: String?) {
        if (code.isNullOrBlank()) {
            loginCallback?.onError("", PLATFORM_WECHAT)
            return
        }
        loginCallback?.onAuth(code, PLATFORM_WECHAT)
    }

    private fun get(str: String) {
        if (str.isBlank()) return

    }

    private fun serverLogin(code: String) {

    }

    private fun serverLogin(code: String, openId: String, accessToken: String, refreshToken: String, scope: String) {

    }
}
