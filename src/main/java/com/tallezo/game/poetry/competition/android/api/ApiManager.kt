/*
 * Holds the log upload path and two mutable hosts, and builds the common parameter map of app, OS,
 * device and carrier fields that LogReaper flattens into the query string of every upload. setHost
 * must run before a LogConfig is created, because LogConfig copies the release host once at
 * construction.
 */
package com.tallezo.game.poetry.competition.android.api

import android.os.Build
import com.google.gson.Gson
import com.tallezo.game.poetry.competition.android.AppHelper
import com.tallezo.game.poetry.competition.android.util.Util
import java.util.HashMap

object ApiManager {

    /**
     * SDK 日志上报接口
     */
    const val LOG_API = "/service/log/event"

    var BASE_TEST_HOST = "http://staging.example"

    var BASE_RELEASE_HOST = "https://release.example"

    /**
     * A blank argument leaves that host as it was, so either host can be changed alone by passing
     * an empty string for the other.
     */
    fun setHost(testHost: String, releaseHost: String) {
        if (testHost.isNotBlank()) BASE_TEST_HOST = testHost
        if (releaseHost.isNotBlank()) BASE_RELEASE_HOST = releaseHost
    }

    /**
     * 公参
     */
    fun commonParam(): HashMap<String, String> {
        val appVersionCode = Util.getAppVersionCode(AppHelper.getCocosActivity())
        val map = HashMap<String, String>()
        map["appid"] = AppHelper.getCocosActivity().packageName
        map["appname"] = "PoetryCompetition"
        map["v"] = appVersionCode
        map["langs"] = Util.getSystemLanguagesStr()
        map["model"] = Build.MODEL
        map["device_type"] = Build.BRAND
        map["osn"] = Build.VERSION.CODENAME
        map["osv"] = Build.VERSION.RELEASE
        map["channel"] = "Pangle"
        map["build"] = Build.VERSION.SDK_INT.toString()
        map["carrier"] = Util.getNetworkOperatorName(AppHelper.getCocosActivity())
        map["carrier_code"] = Util.getNetworkOperator(AppHelper.getCocosActivity())
        val udid = Util.getUdid(AppHelper.getCocosActivity())
        // Blank device or account ids are left out of the map rather than sent as empty values.
        if (udid.isNotBlank()) {
            map["unique_device_id"] = udid
        }
        val auid = Util.getAuid()
        if (auid.isNotBlank()) {
            map["auid"] = auid
        }
        return map
    }

    fun commonParamStr(): String {
        return Gson().toJson(commonParam())
    }
}
