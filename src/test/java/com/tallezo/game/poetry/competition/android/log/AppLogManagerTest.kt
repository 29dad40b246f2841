/*
 * Tests AppLogManager uploading to a local LogServer: events logged after launch are posted on
 * pause with common query parameters. The tests also cover batches capped by
 * LogConfig.onceMaxReportCount, session IDs and active flags that follow resume and pause, and a
 * timed upload after LogConfig.reportInterval.
 */
package com.tallezo.game.poetry.competition.android.log

import android.os.Build
import android.os.Looper
import com.tallezo.game.poetry.competition.android.AppActivity
import com.tallezo.game.poetry.competition.android.api.ApiManager
import logserver.LogServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppLogManagerTest {
    companion object {
        // One server for the class: the reaper keeps the host of the first start for the JVM's life.
        val server by lazy { LogServer(0) }
    }

    @Before
    fun pointAtServer() {
        ApiManager.setHost("", server.url())
    }

    private fun start() = Robolectric.buildActivity(AppActivity::class.java).setup()

    @Test
    fun pauseUploadsTheEventsWithTheCommonParameters() {
        val activity = start()
        AppLogManager.logEvent("play", "job1", "v1", "home", "{\"k\":1}")
        activity.pause()

        val upload = server.awaitUpload("job1")
        // An upload can carry more than this event, so the one labelled job1 is picked out.
        val event = upload.events().first { it["label"].asString == "job1" }
        assertEquals("play", event["event"].asString)
        assertEquals("v1", event["value"].asString)
        assertEquals("home", event["refer"].asString)
        assertEquals("{\"k\":1}", event["extra"].asString)
        // 1 because the event was logged while the activity was resumed.
        assertEquals(1, event["is_active"].asInt)
        assertTrue(event["timestamp"].asLong > 0)
        assertTrue(event["session_id"].asString.isNotBlank())
        // The common parameters are read from the query string, which LogServer decodes, not from
        // the JSON body.
        assertEquals("com.tallezo.game.android.poetry.android", upload.params["appid"])
        assertEquals("1", upload.params["v"])
        assertEquals(Build.MODEL, upload.params["model"])
        assertTrue(upload.params["langs"]!!.isNotBlank())
        assertTrue(upload.params["auid"]!!.isNotBlank())
    }

    @Test
    fun moreThanOnceMaxReportCountUploadWithoutPause() {
        start()
        val max = LogConfig().onceMaxReportCount
        // One more event than the cap with no pause: the test expects an upload of exactly max
        // events, e.g. 21 events with a cap of 20 give a batch of 20.
        repeat(max + 1) { AppLogManager.logEvent("play", "job2") }

        assertEquals(max, server.awaitUpload("job2").data.size())
        // uploads() spans the shared server, so every batch sent so far in this class must respect
        // the cap.
        assertTrue(server.uploads().all { it.data.size() <= max })
    }

    @Test
    fun resumeStartsANewSessionAndPauseMarksEventsInactive() {
        val activity = start()
        AppLogManager.logEvent("play", "first")
        activity.pause()
        AppLogManager.logEvent("play", "paused")
        activity.resume()
        AppLogManager.logEvent("play", "second")
        activity.pause()

        val first = server.event("first")
        val paused = server.event("paused")
        val second = server.event("second")
        // Trace: "first" is logged while resumed (1), "paused" after pause (0) in the same
        // session, and "second" after resume (1) in a new session.
        assertEquals(listOf(1, 0, 1), listOf(first, paused, second).map { it["is_active"].asInt })
        assertEquals(first["session_id"], paused["session_id"])
        assertNotEquals(first["session_id"], second["session_id"])
    }

    @Test
    fun timerForcesAnUploadAfterTheReportInterval() {
        val activity = start()
        AppLogManager.logEvent("play", "before-timer")
        activity.pause()
        // Waiting for the pause's upload first means the later upload holding "timer" can only
        // come from the timer.
        server.awaitUpload("before-timer")

        AppLogManager.logEvent("play", "timer")
        // Advancing the main looper by exactly reportInterval must trigger the upload without
        // another pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LogConfig().reportInterval))
        server.awaitUpload("timer")
    }
}
