/*
 * Checks that events left in appLog_file in the cache directory by an earlier run are uploaded
 * once the next launch pauses.
 */
package com.tallezo.game.poetry.competition.android.log

import com.google.gson.Gson
import com.tallezo.game.poetry.competition.android.AppActivity
import com.tallezo.game.poetry.competition.android.api.ApiManager
import logserver.LogServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LogReaperCacheTest {
    @Test
    fun cacheFileOfAnEarlierRunIsSentAfterStart() {
        val server = LogServer(0)
        ApiManager.setHost("", server.url())
        val earlier = listOf(AppLogEvent(log_id = "earlier-1", session_id = "earlier", timestamp = 1, event = "play", label = "cached"))
        // A Gson JSON array of AppLogEvent objects, the form this test expects the log code to
        // read back at start.
        File(RuntimeEnvironment.getApplication().cacheDir, "appLog_file").writeText(Gson().toJson(earlier))

        Robolectric.buildActivity(AppActivity::class.java).setup().pause()
        server.awaitUpload("cached")
    }
}
