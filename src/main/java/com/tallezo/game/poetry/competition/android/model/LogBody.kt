/*
 * Gson request body that wraps a list of app log events under the JSON key "data".
 */
package com.tallezo.game.poetry.competition.android.model

import com.google.gson.annotations.SerializedName
import com.tallezo.game.poetry.competition.android.log.AppLogEvent

data class LogBody (@SerializedName("data") var data: ArrayList<AppLogEvent> = ArrayList())
