/*
 * Forwards each AppLog SDK message and throwable to Logcat as a debug entry.
 */
package com.tallezo.game.poetry.competition.android.ranger

import android.util.Log
import com.bytedance.applog.ILogger

internal object RangerTrackManagerLogger : ILogger {
    override fun log(msg: String?, throwable: Throwable?) {
        Log.d("RangerTrackManager", msg, throwable)
    }
}
