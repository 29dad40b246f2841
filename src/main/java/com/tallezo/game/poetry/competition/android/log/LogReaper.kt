/*
 * Runs on its own thread, moving events from the shared queue into a pending list that is mirrored
 * to a JSON file in the cache directory and posted in batches. A batch goes out when the list
 * grows past onceMaxReportCount, or when a force-report marker arrives from AppLogManager or the
 * main-thread timer. run() calls init() first so the query string and the cached events are ready
 * before any upload.
 */
package com.tallezo.game.poetry.competition.android.log

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tallezo.game.poetry.competition.android.AppHelper
import com.tallezo.game.poetry.competition.android.api.ApiManager
import com.tallezo.game.poetry.competition.android.model.LogBody
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.LinkedBlockingQueue

/**
 * 该收割机为独立的线程，主要用于持续处理消息队列
 * 收割机采用指定条数触发上报的方式
 * 另外，若触发 check 后未达到指定条数，则会由定时器强制触发上报
 */
internal class LogReaper(private val queue: LinkedBlockingQueue<AppLogEvent>, private val config: LogConfig) : Thread() {

    /**
     * 是否运行中
     */
    private var isRunning = true

    private var isReporting = false

    /**
     * 默认缓存文件目录
     */
    private val filePath = AppHelper.getCocosActivity().cacheDir.absolutePath

    /**
     * 日志缓存文件名称
     */
    private val fileName = "appLog_file"
    private val MAX_QUEUE_SIZE = 2000
    /**
     * Id given to the marker event; insert skips negative ids, so the marker itself is never
     * uploaded.
     */
    private val EVENT_TAG_FORCE_REPORT = -1001L
    private var isInit = false


    /**
     * 待上报的日志队列缓存
     */
    private val reportList: ArrayList<AppLogEvent> = arrayListOf()

    /**
     * 公参
     */
    private var commonParamStr = ""

    /**
     * 上报消息处理
     */
    private val MSG_WHAT_CHECK_REPORT = 1001
    /**
     * Timer on the main looper: each tick clears pending messages, queues a force-report marker
     * and schedules the next tick, repeating every reportInterval (180000 ms by default). It only
     * starts once report() first calls updateTimer.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            removeCallbacksAndMessages(null)
            forceReport()
            sendEmptyMessageDelayed(MSG_WHAT_CHECK_REPORT, config.reportInterval)
        }
    }

    private fun init() {
        if (isInit) return
        // Builds key=value pairs, each followed by '&', in HashMap order, so the query ends in
        // '&'; the parameters are captured once for the thread's lifetime.
        val builder = StringBuilder()
        with(ApiManager.commonParam()) {
            for ((key, value) in this) {
                builder.append(key).append("=").append(value).append("&")
            }
            commonParamStr = builder.toString()
        }

        readFile()
        isInit = true
    }

    private fun readFile() {
        val file = File(filePath, fileName)
        if (file.isFile && file.exists()) {
            try {
                val json = file.readText()
                // A parse failure throws before clear() runs and is swallowed, leaving the list as
                // it was.
                val cacheList = Gson().fromJson<List<AppLogEvent>>(json, object : TypeToken<List<AppLogEvent>>() {}.type)
                reportList.clear()
                if (!cacheList.isNullOrEmpty()) {
                    for (logEvent: AppLogEvent in cacheList) {
                        // Keeps at most 2000 restored events; continue means later entries are
                        // still read but skipped once the cap is hit.
                        if (reportList.size >= MAX_QUEUE_SIZE || logEvent.retryCount >= config.maxRetryCount) continue
                        reportList.add(logEvent)
                    }
                }

            } catch (e: Exception) {
                // ignore
            }
        }
    }

    /**
     * 检测进行上报
     */
    private fun checkReport() {
        // Strictly greater: with the default 100, the 101st pending event triggers an upload of
        // 100, leaving one pending.
        if (reportList.size > config.onceMaxReportCount) {
            report()
        }
    }

    /**
     * 强制发送上报消息，可不受条数限制立即触发上报
     */
    fun forceReport() {
        // Only enqueues a marker, so it can be called from the main-thread handler while the
        // upload itself still runs on the reaper thread.
        val appLogEvent = AppLogEvent()
        appLogEvent.apply {
            this.id = EVENT_TAG_FORCE_REPORT
        }
        queue.offer(appLogEvent)
    }

    /**
     * 本地持久化数据
     */
    private fun persist() {
        try {
            val eventData = Gson().toJson(reportList)
            File(filePath, fileName).apply {
                if (exists()) {
                    delete()
                }
                parentFile?.mkdirs()
                writeText(eventData)
            }
        } catch (e: Exception) {
            // ignore
        }
    }

    /**
     * 重置定时上报
     */
    private fun updateTimer() {
        handler.removeCallbacksAndMessages(null)
        handler.sendEmptyMessageDelayed(MSG_WHAT_CHECK_REPORT, config.reportInterval)
    }

    /**
     * 执行上报
     */
    private fun report() {
        if (reportList.isEmpty() || isReporting) return
        // Restarts the periodic timer so a forced upload comes reportInterval after the latest
        // attempt, then saves the list before the network call so pending events are on disk if
        // the request dies.
        updateTimer()
            persist()
        try {
            isReporting = true
            // 公参拼接
            val urlStr = config.host + ApiManager.LOG_API + "?" + commonParamStr
            val url = URL(urlStr)
            val conn = url.openConnection() as HttpURLConnection
            conn.allowUserInteraction = false
            conn.instanceFollowRedirects = true
            conn.requestMethod = "POST"
            conn.doInput = true
            conn.doOutput = true
            conn.connect()
            // 单次最多上报 onceMaxReportCount 条
            val arrayList = arrayListOf<AppLogEvent>()
            // Takes the first onceMaxReportCount events in list order; the loop keeps going but
            // adds nothing past the limit.
            for (event in reportList) {
                if (arrayList.size >= config.onceMaxReportCount) continue
                arrayList.add(event)
            }
            val bodyStr = Gson().toJson(LogBody(arrayList))
            val out = BufferedWriter(OutputStreamWriter(conn.outputStream, "UTF-8"))
            out.write(bodyStr)
            out.close()
            // Only HTTP 200 removes the sent batch; any other code keeps it and bumps retry
            // counts, dropping the events that reach maxRetryCount.
            if (conn.responseCode == 200) {
                val inStream = conn.inputStream
                val inReader = BufferedReader(InputStreamReader(inStream, "UTF-8"), 8)
                val response = StringBuilder()
                var temp = inReader.readLine()
                while (temp != null) {
                    response.append(temp).append("\n")
                    temp = inReader.readLine()
                }
                inStream.close()
                Log.i("AppLogManager ", response.toString())
                // removeAll matches by data-class equality over the constructor fields; each
                // event's fresh log_id limits the matches to the events that were sent.
                reportList.removeAll(arrayList)
            } else {
                // 上报失败之后不立即移除，而是累加重试次数
                for (appLogEvent in arrayList) {
                    // Counts grow only in memory; events at the limit leave the pending list here.
                    appLogEvent.retryCount++
                }
                reportList.removeAll { it.retryCount >= config.maxRetryCount }
            }
            persist()
            conn.disconnect()

            isReporting = false
        } catch (e: Exception) {
            // On any exception the batch stays pending with unchanged retry counts, and the next
            // trigger tries it again.
            isReporting = false
            Log.e("AppLogManager ", e.message ?: "error")
        }

    }

    override fun run() {
        init()
        while (isRunning) {
            try {
                val logEvent = queue.take()
                // 接收到消息后存起来
                insert(logEvent)
                // 触发了强制上报事件
                if (logEvent.id == EVENT_TAG_FORCE_REPORT) {
                    report()
                } else {
                    checkReport()
                }
            } catch (e: Exception) {
                // ignore
            }
        }
    }

    private fun insert(logEvent: AppLogEvent) {
        with(logEvent) {
            // Real events keep the default id 0; only the negative marker is filtered out.
            if (id >= 0) {
                reportList.add(this)
            }
        }
    }

    fun safeQuit() {
        // The loop sees this only after take() returns with the next queued item.
        isRunning = false
    }
}
