/*
 * Checks that launching AppActivity makes the tracking SDK's init log exactly one start line, with
 * the app ID and channel, under the RangerTrackManager tag.
 */
package com.tallezo.game.poetry.competition.android.ranger

import com.tallezo.game.poetry.competition.android.AppActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class RangerTrackManagerTest {
    @Test
    fun startHandsTheConfigToAppLogWhichLogsThroughTheLogger() {
        Robolectric.buildActivity(AppActivity::class.java).setup()
        val lines = ShadowLog.getLogsForTag("RangerTrackManager").map { it.msg }
        assertEquals(listOf("tracking started: appId=YOUR_RANGER_APP_ID, channel=pangle"), lines)
    }
}
