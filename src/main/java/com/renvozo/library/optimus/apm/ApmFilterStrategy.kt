/*
 * Decides whether an APM log of a given type should be dropped, returning true only when the
 * strategy's "switch" flag is on and the log type is a key of its "extra" object. The first call
 * for a context, when no strategy is cached, fetches the strategy JSON with a blocking HTTP GET.
 * It then caches the parsed object and the extra map on the ApmContext. Later calls read only that
 * cache. Every failure, including a call on the main thread, is caught and yields false, so the
 * log is kept.
 */
package com.renvozo.library.optimus.apm

import android.os.Looper
import android.text.TextUtils
import app.http2.HttpManager
import app.http2.HttpRequest
import com.renvozo.library.optimus.apm.utils.ApmLogger
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * Apm采样策略，决定apm的日志数据是否上传
 */
class ApmFilterStrategy {
    companion object {
        /**
         * Used instead of STRATEGY_URI when apmContext.isTest is set; STRATEGY_URI is a mutable
         * static field, so callers can repoint the production endpoint.
         */
        const val STRATEGY_TEST_URI = "http://prestrategy.test-host.example/switcher/apm"
        @JvmField
        var STRATEGY_URI = "https://strategy.app-host.example/switcher/apm"

        /**
         * Returns true to drop the log and false to keep it. For example, a strategy
         * {"switch":true,"err_code":0,"extra":{"crash":"1"}} gives true for "crash" and false for
         * "anr".
         */
        @JvmStatic
        fun checkStrategyFilter(apmContext: ApmContext?, logType: String?): Boolean {
            if (ApmLogger.isLogOpen()) {
                ApmLogger.d("checkStrategyFilter() call: logType= $logType")
            }
            // A null context or an empty log type skips both the cache and the network, and falls
            // through to false.
            if (apmContext != null && !TextUtils.isEmpty(logType)) {
                try {
                    // 1、检查是否之前拉取的远程策略
                    var strategyObj = apmContext.strategyObj
                    if (ApmLogger.isLogOpen()) {
                        ApmLogger.d("checkStrategyFilter(): strategyObj=$strategyObj")
                    }
                    if (strategyObj != null) {
                        // 2. 检查使用哪种日志格式策略
                        val switchValue = strategyObj.optBoolean("switch", false)
                        val extraMap = apmContext.extraMap
                        // With a cached strategy but a null extraMap the answer is always false,
                        // because this branch never fetches again once strategyObj is set.
                        if (extraMap != null && switchValue
                            && extraMap.containsKey(logType)
                        ) {
                            if (ApmLogger.isLogOpen()) {
                                ApmLogger.d("checkStrategyFilter(): apm in filter strategy, canceled 2.")
                            }
                            return true
                        }
                    } else {
                        // 不允许在主线程或者主线程中调用
                        if (Thread.currentThread() === Looper.getMainLooper().thread) {
                            if (ApmLogger.isLogOpen()) {
                                ApmLogger.e("Don\'t execute it on the main-thread")
                            }
                            // Only reached when nothing is cached; the exception is caught below,
                            // so a main-thread caller gets false rather than a crash.
                            throw Exception("Don't execute it on the main-thread")
                        }

                        // 3、本地不存在，则从远程拉取新的策略
                        val request = HttpRequest("GET")
                        // 测试环境或者正常环境的URL
                        if (apmContext.isTest) {
                            request.setUrl(STRATEGY_TEST_URI)
                        } else {
                            request.setUrl(STRATEGY_URI)
                        }
                        // 增加查询参数
                        if (!TextUtils.isEmpty(apmContext.packageName)) { // 项目ID
                            // Empty package name or gid values are left out of the query instead
                            // of being sent blank.
                            request.addQueryParam("app", apmContext.packageName)
                        }
                        if (!TextUtils.isEmpty(apmContext.gid)) {
                            request.addQueryParam("info", apmContext.gid)
                        }

                        // 使用RestFul的同步请求方式，等待接口返回
                        val httpManager = HttpManager.getInstance()
                        // Blocks the calling thread until the response arrives, which is why the
                        // main thread is rejected above.
                        val restResponse = httpManager.executeRequest(request, httpManager.client)

                        // 4、读取HTTP中的请求结果
                        val responseBody = restResponse.body()

                        // A null body leaves strategyObj null, so nothing is cached and the next
                        // call fetches again; a body that is not JSON makes the constructor throw
                        // into the catch.
                        if (responseBody != null) {
                            strategyObj = JSONObject(responseBody.string())
                        }
                        if (strategyObj != null) {
                            // JSONObject字段值
                            if (ApmLogger.isLogOpen()) {
                                ApmLogger.d("Strategy Result" + strategyObj)
                            }
                            val jsonString = strategyObj.toString()
                            // 5、检查拉取的结果是否JSON
                            if (!TextUtils.isEmpty(jsonString)
                                && jsonString.startsWith("{")
                                && jsonString.endsWith("}")
                            ) {
                                // 对strategyObj进行赋值，等待下次直接访问，避免重复解析
                                apmContext.strategyObj = strategyObj
                                // 进行策略解析
                                val switchValue = strategyObj.optBoolean("switch")
                                val extraJsonObject = strategyObj.optJSONObject("extra")
                                // optInt returns 0 for a missing field, so a response without
                                // err_code counts as success.
                                val errCode = strategyObj.optInt("err_code")
                                val errorMsg = strategyObj.optString("err_msg")
                                // 如果采样策略生效了
                                if (ApmLogger.isLogOpen()) {
                                    ApmLogger.d("checkStrategyFilter():  errCode= $errCode , switchValue= $switchValue , errorMsg= $errorMsg")
                                }
                                if (extraJsonObject != null && errCode == 0) {
                                    if (ApmLogger.isLogOpen()) {
                                        ApmLogger.d("采样策略获取成功, extra: $extraJsonObject")
                                    }
                                    val extraMap = ConcurrentHashMap<String, String>()
                                    val keys = extraJsonObject.keys()
                                    while (keys.hasNext()) {
                                        val key = keys.next()
                                        var value = extraJsonObject.getString(key)
                                        extraMap[key] = value
                                    }
                                    // Replaces the map that later calls read in the cached branch.
                                    apmContext.extraMap = extraMap
                                    // 从服务器的新策略中再次判断日志是否被屏蔽
                                    if (switchValue && extraMap.containsKey(logType)) {
                                        if (ApmLogger.isLogOpen()) {
                                            ApmLogger.d("checkStrategyFilter(): apm in filter strategy, canceled 3.")
                                        }
                                        return true
                                    }
                                } else {
                                    if (ApmLogger.isLogOpen()) {
                                        ApmLogger.w("采样策略获取失败, errCode: $errCode  , errorMsg: $errorMsg")
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Network, parsing and main-thread failures all end here and fall through to
                    // false.
                    e.printStackTrace()
                }
            } else {
                if (ApmLogger.isLogOpen()) {
                    ApmLogger.d("checkStrategyFilter(): have null params")
                }
            }
            // False means the log is not filtered and may be uploaded.
            return false
        }
    }
}
