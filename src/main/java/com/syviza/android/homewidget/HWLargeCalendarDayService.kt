/*
 * Supplies the cells of the month grid in the large calendar home-screen widget. The service gives
 * the launcher a factory built from the adapter intent. The factory reads the day list and today's
 * day of month from the intent's extras once, when it is built, and never reloads them because
 * onDataSetChanged does nothing. Each cell shows a two-digit day, or empty text for a padding
 * zero. The cell equal to today gets white text and a visible background.
 */
package com.syviza.android.homewidget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.widget.RemoteViews
import android.widget.RemoteViewsService

import com.syviza.android.R

class HWLargeCalendarDayService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        return GridRemoteViewsFactory(this.applicationContext, intent)
    }

    private class GridRemoteViewsFactory(private val context: Context, private val intent: Intent) :
        RemoteViewsFactory {
        /**
         * Zeros in this list are padding before the month's first weekday; a missing extra gives
         * an empty grid.
         */
        private var days: ArrayList<Int?> = intent.getIntegerArrayListExtra("custom_days") ?: ArrayList()
        private val appWidgetId: Int = intent.getIntExtra(
            AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID
        )
        private var now : Int = intent.getIntExtra("custom_nowDay", 0)

        override fun onCreate() {
        }

        override fun onDataSetChanged() {
        }

        override fun onDestroy() {
            days.clear()
        }

        override fun getCount(): Int {
            return days.size
        }

        override fun getViewAt(position: Int): RemoteViews {
            val rv = RemoteViews(context.packageName, R.layout.hw_large_calendar_day_item)
            val d : Int? = days[position]
            // Positive days are padded to two digits, so 7 shows as "07"; padding zeros get empty
            // text in both views.
            if (d!! > 0) {
                rv.setTextViewText(
                    R.id.l1_calendar_day_item,
                    "%02d".format(d)
                )
                rv.setTextViewText(
                    R.id.l1_calendar_day_bg,
                    "%02d".format(d)
                )
            } else {
                rv.setTextViewText(
                    R.id.l1_calendar_day_item,
                    ""
                )
                rv.setTextViewText(
                    R.id.l1_calendar_day_bg,
                    ""
                )
            }
            // Today gets white text over the shown background view. Every other cell is set to
            // dark grey with the background hidden, so each cell's look is set explicitly in both
            // cases.
            if (d == now) {
                rv.setTextColor(
                    R.id.l1_calendar_day_item,
                    Color.parseColor("#ffffff")
                )
                rv.setViewVisibility(
                    R.id.l1_calendar_day_bg,
                    VISIBLE
                )
            } else {
                rv.setTextColor(
                    R.id.l1_calendar_day_item,
                    Color.parseColor("#2b2b2b")
                )
                rv.setViewVisibility(
                    R.id.l1_calendar_day_bg,
                    INVISIBLE
                )
            }
            return rv
        }

        override fun getLoadingView(): RemoteViews? {
            return null
        }

        /**
         * One layout serves every cell.
         */
        override fun getViewTypeCount(): Int {
            return 1
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * IDs equal positions, which stay fixed because the list never changes for this factory's
         * lifetime.
         */
        override fun hasStableIds(): Boolean {
            return true
        }
    }
}
