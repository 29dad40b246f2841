package com.tallezo.game.poetry.competition.android.log

import com.google.gson.JsonObject
import logserver.LogServer
import org.junit.Assert.fail

/** Waits up to 10 s for the server to have received an event with [label]; returns its upload. */
fun LogServer.awaitUpload(label: String): LogServer.Upload {
    val deadline = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < deadline) {
        uploads().firstOrNull { upload -> upload.events().any { it["label"].asString == label } }?.let { return it }
        Thread.sleep(20)
    }
    // fail() is a Java void method, so the throw below is what lets this function compile with a
    // non-Unit return type.
    fail("no upload with label $label")
    throw AssertionError()
}

fun LogServer.Upload.events(): List<JsonObject> = data.map { it.asJsonObject }

fun LogServer.event(label: String): JsonObject = awaitUpload(label).events().first { it["label"].asString == label }
