/*
 * Turns a page id and a string map into RouteParam varargs and hands a page start or stop task to
 * TaskExecutor, built from the analytics agent's PageCollector. Both functions log the call first
 * and return early on an empty page id. They also do nothing when AgentFacade.checkAgent fails or
 * the core has no pageTrackable.
 */
package app.cache.forbid

import android.text.TextUtils
import analytics.api.AgentFacade
import analytics.api.BaseAnalytics
import app.analytics.core.collector.PageCollector
import i.a.c.d.u.n.intent.RouteInfo.RouteParam
import app.task.TaskExecutor
import app.log.Logger

fun trackPageStart(pageId: String, params: Map<String, String>) {
    Logger.debug("pageStartTrackEvent pageId = $pageId, params = ${params.toString()}")
    if (TextUtils.isEmpty(pageId)) {
        return
    }
    val paramsListTemp = mutableListOf<RouteParam>()

    // Map order is kept, so each RouteParam sits in the iteration order of the given map; an empty
    // map gives an empty vararg.
    for ((key, value) in params) {
        paramsListTemp.add(RouteParam(key, value))
    }
    val paramsArray = paramsListTemp.toTypedArray()

    if (AgentFacade.checkAgent("trackPageStart")) {
        val analytics = AgentFacade.getAgent() as BaseAnalytics
        val pageTask = analytics.core.pageTrackable
        if (pageTask != null) {
            // The task runs on TaskExecutor rather than the caller's thread; the cast throws if
            // pageTrackable is not a PageCollector.
            TaskExecutor.INSTANCE.execute((pageTask as PageCollector).PageStartTask(pageId, *paramsArray))
        }
    }
}

//页面停留时长
fun trackPageStop(pageId: String, params: Map<String, String>) {
    Logger.debug("pageStopTrackEvent pageId = $pageId, params = ${params.toString()}")

    if (TextUtils.isEmpty(pageId)) {
        return
    }

    val paramsListTemp = mutableListOf<RouteParam>()

    for ((key, value) in params) {
        paramsListTemp.add(RouteParam(key, value))
    }
    val paramsArray = paramsListTemp.toTypedArray()

    if (AgentFacade.checkAgent("trackPageStop")) {
        val analytics = AgentFacade.getAgent() as BaseAnalytics
        val pageTask = analytics.core.pageTrackable
        if (pageTask != null) {
            TaskExecutor.INSTANCE.execute((pageTask as PageCollector).PageStopTask(pageId, *paramsArray))
        }
    }
}
