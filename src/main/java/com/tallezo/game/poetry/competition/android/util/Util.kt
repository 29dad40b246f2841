/*
 * Reads app, device and carrier details as plain strings, turning missing values into empty
 * strings, and keeps one random ID per install in the app_util shared preferences.
 */
package com.tallezo.game.poetry.competition.android.util

import android.content.Context
import android.os.LocaleList
import android.provider.Settings
import android.telephony.TelephonyManager
import com.tallezo.game.poetry.competition.android.AppHelper
import java.util.UUID

object Util {
    private const val PREFS_NAME = "app_util"
    private const val KEY_AUID = "auid"

    fun getAppVersionCode(context: Context): String {
        // longVersionCode needs API 28 or later; a version code of 1 comes back as "1".
        return context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode.toString()
    }

    // 系统语言列表，以逗号分隔
    fun getSystemLanguagesStr(): String {
        return LocaleList.getDefault().toLanguageTags()
    }

    fun getNetworkOperatorName(context: Context): String {
        return telephonyManager(context).networkOperatorName ?: ""
    }

    fun getNetworkOperator(context: Context): String {
        return telephonyManager(context).networkOperator ?: ""
    }

    fun getUdid(context: Context): String {
        // Settings.Secure.getString gives null when the value is absent, which becomes "".
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }

    /**
     * 本次安装的匿名ID，首次使用时生成并保存
     */
    fun getAuid(): String {
        // The preferences come from the activity held by AppHelper, not from a passed context, so
        // setCocosActivity must have run; the first call stores a new UUID and later calls read it
        // back.
        val prefs = AppHelper.getCocosActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        return prefs.getString(KEY_AUID, null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString(KEY_AUID, it).apply()
        }
    }

    private fun telephonyManager(context: Context): TelephonyManager {
        return context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    }
}
