/*
 * Tests the WeChat login round trip: WeChatManager.auth has to launch WeChat with the
 * snsapi_userinfo scope. A SendAuth reply sent through MMessageActV2 and WXEntryActivity must
 * reach the LoginCallback as onAuth with the code, or as onError when the code is null.
 */
package com.tallezo.game.poetry.competition.android.wechat

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import com.tallezo.game.android.poetry.android.wxapi.WXEntryActivity
import com.tallezo.game.poetry.competition.android.AppActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WeChatManagerTest {
    /**
     * Each callback becomes one string so a test can compare the full ordered list, e.g. "auth
     * the-code 5".
     */
    private val calls = mutableListOf<String>()

    private val callback = object : LoginCallback {
        override fun onAuth(token: String, platform: String) {
            calls += "auth $token $platform"
        }
        override fun onError(msg: String, platform: String) {
            calls += "error '$msg' $platform"
        }
    }

    /** Starts the game, asks WeChat for auth, and plays WeChat's reply with [code] back to the app. */
    private fun authAndReply(code: String?) {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(AppActivity::class.java).setup()
        WeChatManager.auth(callback)
        val request = shadowOf(app).nextStartedActivity
        assertEquals("com.tencent.mm", request.component?.packageName)
        assertEquals("snsapi_userinfo", request.extras?.getString("_wxapi_sendauth_req_scope"))

        // Wraps the app context but reports com.tencent.mm as its package, and this wrapper is
        // handed to MMessageActV2.send as the sending context.
        val wechat = object : ContextWrapper(app) {
            override fun getPackageName() = "com.tencent.mm"
        }
        val args = MMessageActV2.Args()
        args.targetPkgName = app.packageName
        // The reply is a SendAuth.Resp carrying the given code, written into the bundle by its own
        // toBundle.
        args.bundle = Bundle().also { SendAuth.Resp().apply { this.code = code }.toBundle(it) }
        MMessageActV2.send(wechat as Context, args)
        val reply = shadowOf(app).nextStartedActivity
        reply.putExtra("wx_token_key", "com.tencent.mm.openapi.token")
        // Launching WXEntryActivity with this intent runs its onCreate, which passes the reply to
        // WeChatManager.api.handleIntent.
        Robolectric.buildActivity(WXEntryActivity::class.java, reply).setup()
    }

    @Test
    fun replyWithCodeReachesTheCallback() {
        authAndReply("the-code")
        assertEquals(listOf("auth the-code 5"), calls)
    }

    @Test
    fun replyWithoutCodeReportsAnError() {
        authAndReply(null)
        // A null code ends in onError with an empty message and no onAuth.
        assertEquals(listOf("error '' 5"), calls)
    }
}
