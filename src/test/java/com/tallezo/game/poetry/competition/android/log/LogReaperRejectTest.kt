/*
 * Checks that an event the server keeps rejecting is removed from appLog_file after
 * LogConfig.maxRetryCount pause and resume rounds.
 */
package com.tallezo.game.poetry.competition.android.log

import com.tallezo.game.poetry.competition.android.AppActivity
import com.tallezo.game.poetry.competition.android.api.ApiManager
import logserver.LogServer
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LogReaperRejectTest {
    @Test
    fun rejectedEventIsDroppedAfterMaxRetryCount() {
        // The server answers 404 under this prefix, so every upload is rejected.
        ApiManager.setHost("", LogServer(0).url() + "/rejected")
        val controller = Robolectric.buildActivity(AppActivity::class.java).setup()
        AppLogManager.logEvent("play", "rejected")
        // Each pause is expected to try one upload, so after maxRetryCount rejected tries the
        // event has to be gone.
        repeat(LogConfig().maxRetryCount) { controller.pause().resume() }

        val file = File(controller.get().cacheDir, "appLog_file")
        val deadline = System.currentTimeMillis() + 10_000
        // Polls every 20 ms for up to 10 s because the upload and rewrite finish asynchronously;
        // the label is matched with its quotes so only the JSON string value counts.
        while (!(file.isFile && !file.readText().contains("\"rejected\"")) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        assertFalse(file.readText().contains("\"rejected\""))
    }
}
