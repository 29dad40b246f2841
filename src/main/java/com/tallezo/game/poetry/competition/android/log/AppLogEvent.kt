/*
 * Gson shape of one log event, used for both the upload body and the cache file.
 */
package com.tallezo.game.poetry.competition.android.log

import com.google.gson.annotations.SerializedName

data class AppLogEvent(
    @SerializedName("log_id")
    var log_id: String = "",
    @SerializedName("is_active")
    var isActive: Long = 0,
    @SerializedName("session_id")
    var session_id: String = "",
    @SerializedName("timestamp")
    var timestamp: Long = 0,
    @SerializedName("event")
    var event: String = "",
    @SerializedName("label")
    var label: String = "",
    @SerializedName("value")
    var value: String = "",
    @SerializedName("refer")
    var refer: String = "",
    @SerializedName("extra")
    var extra: String = ""
) {
    /**
     * Transient, so Gson skips it; LogReaper uses a negative id to mark its force-report signal.
     */
    @Transient
    var id: Long = 0

    /**
     * Also skipped by Gson, so events reloaded from the cache file start again at zero retries.
     */
    @Transient
    var retryCount: Int = 0
}
