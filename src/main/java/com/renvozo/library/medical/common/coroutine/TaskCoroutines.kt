package com.renvozo.library.medical.common.coroutine

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

// Runs the job on a worker coroutine after the delay and hands back its result.
fun <T> taskAsync(delayTime: Long, job: suspend () -> T): Deferred<T> =
    GlobalScope.async(Dispatchers.IO) {
        // Zero or negative delay returns at once.
        delay(delayTime)
        // A failure here is kept in the Deferred and rethrown by await.
        job()
    }

// Blocks the calling thread until the delayed job has finished.
fun taskBlockOnMainThread(delayTime: Long, job: suspend () -> Unit) {
    runBlocking {
        delay(delayTime)
        job()
    }
}

// Blocks the calling thread while the delayed job runs on a worker thread.
fun taskBlockOnWorkThread(delayTime: Long, job: suspend () -> Unit) {
    runBlocking(Dispatchers.IO) {
        delay(delayTime)
        job()
    }
}

/**
 * Stays in the caller's context, so job runs on the caller's dispatcher.
 */
suspend fun taskOrder(delayTime: Long, job: () -> Unit) {
    delay(delayTime)
    job()
}

// Starts the delayed job on a worker coroutine without waiting for it.
fun taskLaunch(delayTime: Long, job: suspend () -> Unit): Job =
    GlobalScope.launch(Dispatchers.IO) {
        delay(delayTime)
        job()
    }

// Runs the job count times, waiting delayTime before each run.
suspend fun taskHeartbeat(count: Int, delayTime: Long, job: () -> Unit) {
    // Count of zero or less runs nothing; count 3 with delayTime 1000 runs near 1s, 2s and 3s.
    for (index in 0 until count) {
        delay(delayTime)
        job()
    }
}

fun taskRunOnUiThread(job: suspend () -> Unit): Job =
    GlobalScope.launch(Dispatchers.Main) {
        job()
    }
