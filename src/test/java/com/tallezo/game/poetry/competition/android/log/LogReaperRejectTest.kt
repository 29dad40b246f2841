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
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class LogReaperRejectTest {
    @Test
    fun rejectedEventIsDroppedAfterMaxRetryCount() {
        val port = ServerSocket(0).use { it.localPort }
        LogServer(port)
        // The server answers 404 under this prefix, so every upload is rejected.
        ApiManager.setHost("", "http://127.0.0.1:$port/rejected")
        val controller = Robolectric.buildActivity(AppActivity::class.java).setup()
        AppLogManager.logEvent("play", "rejected")
        repeat(LogConfig().maxRetryCount) { controller.pause().resume() }

        val file = File(controller.get().cacheDir, "appLog_file")
        val deadline = System.currentTimeMillis() + 10_000
        while (!(file.isFile && !file.readText().contains("\"rejected\"")) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        assertFalse(file.readText().contains("\"rejected\""))
    }
}
