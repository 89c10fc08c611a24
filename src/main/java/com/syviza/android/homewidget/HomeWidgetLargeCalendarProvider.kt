/*
 * Draws the large calendar widget: today's date, three figures from the fetched data, and a month
 * grid. updateWidget builds the grid as leading zeros followed by the days 1 to the month's
 * length. It passes that list and today's day of month to HWLargeCalendarDayService through an
 * adapter intent. The figures come from dataJson, which the base class fills after its network
 * fetch before it calls updateWidget again, so the first draw shows zeros. Taps on the widget and
 * on the add button open MainActivity with different deep-link URIs.
 */
package com.syviza.android.homewidget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.RemoteViews

import com.syviza.android.MainActivity
import com.syviza.android.R

import es.antonborri.home_widget.HomeWidgetLaunchIntent

import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class HomeWidgetLargeCalendarProvider: HomeWidgetProvider() {
    override fun updateWidget(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        super.updateWidget(context, appWidgetManager, appWidgetIds)
        val calendar = Calendar.getInstance()
        val now = Date()
        calendar.time = now

        val formatter = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
        val dateToday = formatter.format(now)

        val nowDay = calendar.get(Calendar.DAY_OF_MONTH)
        val listDay = ArrayList<Int>()

        val maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        // Moves the calendar to the month's first day so that DAY_OF_WEEK below gives that day's
        // weekday; today's values were already read above.
        calendar[Calendar.DAY_OF_MONTH] = calendar.getActualMinimum(Calendar.DAY_OF_MONTH)
        // Leading blank cells (0) so that the first day lands in its weekday column
        val week = calendar[Calendar.DAY_OF_WEEK] - 1
        // DAY_OF_WEEK counts Sunday as 1. A month starting on a Wednesday (4) therefore gets three
        // zeros before day 1, and a 31-day month then yields 34 entries.
        for (o in 0 until week) {
            listDay.add(0)
        }
        for (i in 0 until maxDays) {
            listDay.add(i + 1)
        }

        val numberFormat = NumberFormat.getInstance()
        // Up to two decimals, with none forced: "12.5" shows as 12.5 and "3.456" as 3.46; grouping
        // follows the default locale.
        numberFormat.maximumFractionDigits = 2
        numberFormat.minimumFractionDigits = 0

        val jieyu = dataJson.optString("jieyu")
        // optString gives an empty string for a missing key, and any non-numeric text also falls
        // back to 0.0, which shows as 0.
        val jieyuEg = numberFormat.format(jieyu.toDoubleOrNull()?:0.0)
        val zhi = dataJson.optString("yzhi")
        val zhiEg = numberFormat.format(zhi.toDoubleOrNull()?:0.0)
        val shou = dataJson.optString("yshou")
        val shouEg = numberFormat.format(shou.toDoubleOrNull()?:0.0)

        // Perform this loop procedure for each App Widget that belongs to this provider
        appWidgetIds?.forEach { appWidgetId ->
            // Get the layout for the App Widget and attach the on-click listeners
            val views: RemoteViews = RemoteViews(context?.packageName, R.layout.hw_large_calendar).apply {
                setTextViewText(R.id.l1_date_ymd, dateToday)

                setTextViewText(R.id.l1_value_jieyu, jieyuEg)
                setTextViewText(R.id.l1_value_zhi, zhiEg)
                // Income is shown with a leading plus sign.
                setTextViewText(R.id.l1_value_shou, "+" + shouEg)

                var intent = Intent(context, HWLargeCalendarDayService::class.java)
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                intent.putExtra("custom_days", listDay)
                intent.putExtra("custom_nowDay", nowDay)
                // Intent equality ignores extras. Encoding the whole intent, extras included, into
                // its data URI keeps each widget's adapter intent distinct, so a factory built
                // with an older day list is not reused for it.
                intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)))
                setRemoteAdapter(R.id.l1_calendar_days, intent)

                // When context is null, null is passed as the pending intent for this view.
                setOnClickPendingIntent(
                    R.id.l1_hw,
                    context?.let {
                        HomeWidgetLaunchIntent.getActivity(
                            it,
                            MainActivity::class.java,
                            Uri.parse(indexUrl)
                        )
                    })

                setOnClickPendingIntent(
                    R.id.l1_blotter_add,
                    context?.let {
                        HomeWidgetLaunchIntent.getActivity(
                            it,
                            MainActivity::class.java,
                            Uri.parse(blotterUrl)
                        )
                    })
            }

            // Instruct the widget manager to update the widget
            appWidgetManager?.updateAppWidget(appWidgetId, views)
        }
    }
}
