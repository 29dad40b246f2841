/*
 * Upload settings for LogReaper; host is copied from ApiManager when the instance is built, so
 * later setHost calls don't change it.
 */
package com.tallezo.game.poetry.competition.android.log

import com.tallezo.game.poetry.competition.android.api.ApiManager

class LogConfig {

    /**
     * 上报域名
     */
    var host: String = ApiManager.BASE_RELEASE_HOST

    /**
     * 每次上报最大的条数
     */
    var onceMaxReportCount: Int = 100

    /**
     * 每次上报失败最大的重试次数，超过次数直接丢弃该事件
     */
    var maxRetryCount: Int = 4

    /**
     * 指定时间不触发上报时强制进行上报
     */
    var reportInterval: Long = 180_000L
}
