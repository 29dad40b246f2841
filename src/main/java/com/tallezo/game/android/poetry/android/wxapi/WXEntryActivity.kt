/*
 * Takes the intent that comes back from WeChat, lets WeChatManager.api parse it with this activity
 * as handler, and passes an auth reply's code to WeChatManager.requestToken.
 */
package com.tallezo.game.android.poetry.android.wxapi

import android.app.Activity
import android.os.Bundle
import com.tallezo.game.poetry.competition.android.wechat.WeChatManager
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * 接收微信的回调
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // While WeChatManager.api is still null the intent goes unhandled, and the activity is
        // finished either way.
        WeChatManager.api?.handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq?) {}

    override fun onResp(resp: BaseResp?) {
        if (resp is SendAuth.Resp) {
            WeChatManager.requestToken(resp.code)
        }
    }
}
