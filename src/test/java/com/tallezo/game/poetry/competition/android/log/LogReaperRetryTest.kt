/*
 * Checks that events whose upload cannot connect stay in appLog_file and are sent once a server
 * listens on the same port and the app pauses again.
 */
package com.tallezo.game.poetry.competition.android.log

import com.tallezo.game.poetry.competition.android.AppActivity
import com.tallezo.game.poetry.competition.android.api.ApiManager
import logserver.LogServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class LogReaperRetryTest {
    @Test
    fun failedUploadKeepsItsEventsUntilTheServerIsBack() {
        // Binds and then frees a port, leaving an address where nothing listens until LogServer
        // takes that same port.
        val port = ServerSocket(0).use { it.localPort }
        ApiManager.setHost("", "http://127.0.0.1:$port")
        val controller = Robolectric.buildActivity(AppActivity::class.java).setup()
        AppLogManager.logEvent("play", "retry")
        controller.pause()

        val deadline = System.currentTimeMillis() + 10_000
        // A line under the tag "AppLogManager " marks the failed upload; the wait lasts at most 10
        // s.
        while (ShadowLog.getLogsForTag("AppLogManager ").isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        assertTrue(ShadowLog.getLogsForTag("AppLogManager ").isNotEmpty())
        assertTrue(File(controller.get().cacheDir, "appLog_file").readText().contains("\"retry\""))

        val server = LogServer(port)
        controller.resume().pause()
        server.awaitUpload("retry")
    }
}
