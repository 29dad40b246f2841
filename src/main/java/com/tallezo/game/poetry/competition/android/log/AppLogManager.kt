/*
 * Front end of the logging pipeline: callers enqueue events stamped with a session id and a
 * foreground flag, and one LogReaper thread, started by init, drains the shared queue. Lifecycle
 * calls rotate the session on resume and request an upload when the app pauses.
 */
package com.tallezo.game.poetry.competition.android.log

import java.util.UUID
import java.util.concurrent.LinkedBlockingQueue

/**
 * 基础日志记录
 */
object AppLogManager {

    const val MAX_QUEUE_SIZE = 1000

    private var logReaper: LogReaper? = null

    // 内存缓存队列
    private val mQueue = LinkedBlockingQueue<AppLogEvent>()

    private var isInit = false

    // sessionID 是用来标记会话的ID，值为 UUID，每次回到前台时重新生成
    private var sessionID: String = UUID.randomUUID().toString()

    // is_active表示activity是否在前台
    var isResume: Boolean = false

    /**
     * Repeat calls are ignored; events logged before this stay queued until the reaper starts.
     */
    fun init(config: LogConfig) {
        if (isInit) return
        logReaper = LogReaper(mQueue, config)
        logReaper?.start()
        isInit = true
    }

    fun logEvent(event: String, label: String, value: String? = null, refer: String? = null, extra: String? = null) {
        // Drops the oldest entry once size exceeds 1000, so the queue holds at most 1001 items: at
        // 1001 one is polled and one is offered.
        if (mQueue.size > MAX_QUEUE_SIZE) {
            mQueue.poll()
        }
        with(AppLogEvent()) {
            this.log_id = UUID.randomUUID().toString()
            this.isActive = if (isResume) 1 else 0
            this.session_id = sessionID
            this.timestamp = System.currentTimeMillis()
            this.event = event
            this.label = label
            if (value != null) {
                this.value = value
            }
            if (refer != null) {
                this.refer = refer
            }
            if (extra != null) {
                this.extra = extra
            }
            mQueue.offer(this)
        }
    }

    fun onAppPause() {
        logReaper?.forceReport()
        isResume = false
    }

    fun onAppResume() {
        isResume = true
        // 进入新的会话，重新生成sessionId
        sessionID = UUID.randomUUID().toString()
    }
}
