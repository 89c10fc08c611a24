/*
 * Base class for the app's home-screen widget providers. It logs lifecycle broadcasts, and on each
 * update it draws the widget, then fetches fresh figures from a server in the background and draws
 * again. Subclasses override updateWidget to build their views from dataJson and the deep-link
 * URIs. onUpdate reads the token, folder id and day from the HomeWidgetPreferences shared
 * preferences, and starts a coroutine that runs getData only when both token and folder id are
 * non-empty. A response with code 0 replaces dataJson with its result object before the second
 * draw, so the order is draw, fetch, store, redraw.
 */
package com.syviza.android.homewidget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log

import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.json.JSONObject

const val TAG = "MyWidgetProvider"

open class HomeWidgetProvider() : AppWidgetProvider() {
    /**
     * Custom-scheme URIs that widget taps hand to the app.
     */
    val indexUrl = "guaguabillhw://index/"
    val budgetUrl= "guaguabillhw://budget/"
    val blotterUrl= "guaguabillhw://blotter/"

    /**
     * Request inputs, read again from shared preferences on every onUpdate and used by getData.
     */
    var token = ""
    var ufolderid = ""
    var day = ""

    /**
     * Starts empty, so updateWidget sees no figures until a fetch succeeds on this provider
     * instance.
     */
    var dataJson: JSONObject = JSONObject()
    /**
     * 接收器广播
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        Log.d(TAG, "invoke onReceive......")
    }

    /**
     * 每次桌面widget更新都调用此方法
     */
    override fun onUpdate(
        context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        Log.d(TAG, "invoke onUpdate......")
        // Draws once at once with whatever dataJson holds, so the widget does not wait on the
        // network.
        updateWidget(context, appWidgetManager, appWidgetIds)


        val prefs = context?.getSharedPreferences("HomeWidgetPreferences", Context.MODE_PRIVATE)
        // A missing key gives an empty string, and an empty token or folder id skips the fetch
        // below.
        token = prefs?.all?.get("token") as String? ?: ""
        ufolderid = prefs?.all?.get("ufolderid") as String? ?: ""
        day = prefs?.all?.get("day") as String? ?: ""
        if(token.isNotEmpty() && ufolderid.isNotEmpty()){
            // Launch a coroutine on the default dispatcher using GlobalScope
            GlobalScope.launch(Dispatchers.Default) {
                // A failed fetch (no server, an HTTP error, an empty or non-JSON body) is logged,
                // and the widget keeps the first draw.
                val result = try { getData() } catch (e: Exception) {
                    Log.e(TAG, "widget data fetch failed", e)
                    return@launch
                }
                // optInt returns 0 when code is absent as well, so such a body also counts as
                // success; a missing result object leaves dataJson empty.
                if(result.optInt("code") == 0){
                    dataJson = result.optJSONObject("result")?: JSONObject()
                    // Redraws from the background coroutine, using the context and ids captured
                    // from this onUpdate call.
                    updateWidget(context, appWidgetManager, appWidgetIds)
                }
            }
        }
    }

    /**
     * 当appWidget配置被改变的时候
     */
    override fun onAppWidgetOptionsChanged(
        context: Context?, appWidgetManager: AppWidgetManager?, appWidgetId: Int,
        newOptions: Bundle?
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        Log.d(TAG, "invoke onAppWidgetOptionsChanged......")
    }

    /**
     * 更新widget
     */
    open fun updateWidget(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
    }

    /**
     * 删除桌面widding
     */
    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        Log.d(TAG, "invoke onDeleted......")
    }

    /**
     * 创建一个widget的时候被调用
     */
    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        Log.d(TAG, "invoke onEnabled......")
    }

    /**
     * 当删除最后一个widget的时候会调用此方法，比如说在手机桌面上删除MyAppWidget的时候，
     */
    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        Log.d(TAG, "invoke onDisabled......")
    }

    /**
     * 当widget恢复的时候会调用此方法
     */
    override fun onRestored(
        context: Context?,
        oldWidgetIds: IntArray?,
        newWidgetIds: IntArray?
    ) {
        super.onRestored(context, oldWidgetIds, newWidgetIds)
        Log.d(TAG, "invoke onRestored......")
    }


    //联网请求数据
    private suspend fun getData(): JSONObject {
        return GlobalScope.async(Dispatchers.Default) {
            val res = StringBuffer()
            // The endpoint comes from the widget.api system property, with a built-in fallback.
            val url = URL(System.getProperty("widget.api", "https://widget-api.example/monthly/zujian"))
            // Both values are URL-encoded into the form body, while the token goes in a request
            // header.
            val parameter = "ufolderid=" + URLEncoder.encode(ufolderid, "UTF-8") +
                    "&day=" + URLEncoder.encode(day, "UTF-8")

            val httpConn = url.openConnection() as HttpURLConnection
            httpConn.requestMethod = "POST"
            httpConn.doOutput=true
            httpConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            httpConn.setRequestProperty("Content-Length", parameter.length.toString())
            httpConn.setRequestProperty("token", token)
            httpConn.useCaches = false
            // The body must be written before the input stream is read; use closes the output
            // stream afterwards.
            DataOutputStream(httpConn.outputStream).use {
                    z -> z.writeBytes(parameter)
            }
            try {
                // Lines are appended without separators, which does not change the meaning of a
                // JSON body.
                BufferedReader(InputStreamReader(httpConn.inputStream)).use {
                        read ->
                    read.forEachLine {
                        res.append(it)
                        Log.d(TAG, "invoke     $it")
                    }
                }
            } catch (e: Exception) {
                // A read failure is only printed, and whatever was read so far goes on to the
                // parse below.
                e.printStackTrace()
            } finally {
                // The connection is released on success and on failure.
                httpConn.disconnect()
            }
            // An empty or non-JSON body makes this constructor throw; onUpdate logs it.
            JSONObject(res.toString())
        }.await()
    }
}
