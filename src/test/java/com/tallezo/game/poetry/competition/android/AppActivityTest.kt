/*
 * Checks that launching AppActivity registers it with AppHelper and leaves WeChatManager with a
 * non-null api.
 */
package com.tallezo.game.poetry.competition.android

import com.tallezo.game.poetry.competition.android.wechat.WeChatManager
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppActivityTest {
    @Test
    fun startSetsThePartsGoing() {
        // setup() runs create, start and resume, so onCreate has finished before the asserts.
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        assertSame(activity, AppHelper.getCocosActivity())
        assertNotNull(WeChatManager.api)
    }
}
