/*
 * Renders a home-screen widget showing today's month, day and weekday, three amounts read from the
 * shared data JSON, and a Monday-to-Sunday row of day numbers with one progress bar per day.
 * updateWidget computes every value once. It then builds one RemoteViews per widget id: it fills
 * the texts, calls updateWeekBar for each day slot and attaches two click intents that open
 * MainActivity with different URIs. The layout and view ids come from the getter methods at the
 * end of the class, which updateWidget reads on every pass.
 */
package com.syviza.android.homewidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

import com.syviza.android.MainActivity;

import es.antonborri.home_widget.HomeWidgetLaunchIntent;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;

public class HomeWidgetMBProvider extends HomeWidgetProvider {

    @Override
    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        // The parent's update runs first; the rendering below happens only when all three
        // arguments are non-null, otherwise the method returns after that call.
        super.updateWidget(context, appWidgetManager, appWidgetIds);
        if (context != null && appWidgetManager != null && appWidgetIds != null) {
            Calendar calendar = Calendar.getInstance();
            Date date = new Date();
            calendar.setTime(date);
            // Each formatter uses the device locale; the MM and dd patterns put a literal
            // character after the two-digit month and day, and EE yields the short weekday name.
            String date_mm = new SimpleDateFormat("MM月", Locale.getDefault()).format(date);
            String date_dd = new SimpleDateFormat("dd日", Locale.getDefault()).format(date);
            String date_ee = new SimpleDateFormat("EE", Locale.getDefault()).format(date);

            // Captured before the calendar is moved back to Monday, because the week loop below
            // changes the calendar's date.
            int today = calendar.get(Calendar.DAY_OF_MONTH);
            calendar.add(Calendar.WEEK_OF_MONTH, 0);
            // Setting Monday as first day before choosing DAY_OF_WEEK makes the move land on this
            // week's Monday: on Sunday the 14th the calendar goes back to Monday the 8th, not
            // forward to Monday the 15th as a Sunday-first week would give.
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            // day of month for each day of the week, starting with Monday
            int[] week_days = new int[7];
            // Walks seven days from Monday, and across a month end the numbers wrap: a week
            // starting Monday the 30th of a 31-day month gives 30, 31, 1, 2, 3, 4, 5. Seven
            // consecutive days never repeat a day number, so comparing with today alone marks
            // exactly one slot.
            for (int i = 0; i < week_days.length; ++i) {
                week_days[i] = calendar.get(Calendar.DAY_OF_MONTH);
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }

            // Formats amounts with at most two decimals, no forced trailing zeros and no grouping:
            // 1234.567 becomes 1234.57 and 3.0 becomes 3.
            NumberFormat df = NumberFormat.getInstance();
            df.setMaximumFractionDigits(2);
            df.setMinimumFractionDigits(0);
            df.setGroupingUsed(false);

            String value_jieyu = "0";
            String value_zhi = "0";
            String value_shou = "0";
            // A missing key or non-numeric text makes parseDouble throw NumberFormatException,
            // which the empty catch turns into the "0" defaults above.
            try {
                // all three values are shown only if every one of them parses
                String jieyu = df.format(Double.parseDouble(getDataJson().optString("jieyu")));
                String zhi = df.format(Double.parseDouble(getDataJson().optString("yzhi")));
                String shou = df.format(Double.parseDouble(getDataJson().optString("yshou")));
                value_jieyu = jieyu;
                value_zhi = zhi;
                value_shou = shou;
            } catch (NumberFormatException e) {
            }
            // Daily values for the week row; a missing array, slots past its length and
            // unparseable entries all stay 0. Because the max starts at 0 it is never negative:
            // zhou ["10", "25.5"] gives 10, 25.5, then five zeros, with max 25.5.
            double[] value_zhou = new double[7];
            JSONArray zhou = getDataJson().optJSONArray("zhou");
            double max_value_zhou = 0;
            for (int i = 0; i < value_zhou.length; ++i) {
                double item = 0;
                if (zhou != null && zhou.length() > i) {
                    try {
                        item = Double.parseDouble(zhou.optString(i));
                    } catch (NumberFormatException e) {
                    }
                }
                if (max_value_zhou < item) {
                    max_value_zhou = item;
                }
                value_zhou[i] = item;
            }

            // Every widget id gets the same precomputed values, each in a freshly built
            // RemoteViews.
            for (int widgetId : appWidgetIds) {
                RemoteViews views = new RemoteViews(context.getPackageName(), getLAYOUT_HW_M_B());
                views.setTextViewText(getID_HW_M_B_DATE_MM(), date_mm);
                views.setTextViewText(getID_HW_M_B_DATE_DD(), date_dd);
                views.setTextViewText(getID_HW_M_B_DATE_EE(), date_ee);
                views.setTextViewText(getID_HW_M_B_VALUE_JIEYU(), value_jieyu);
                views.setTextViewText(getID_HW_M_B_VALUE_ZHI(), value_zhi);
                // value_shou is prefixed with a plus sign, so 12.5 shows as +12.5.
                views.setTextViewText(getID_HW_M_B_VALUE_SHOU(), "+" + value_shou);

                // The loop length comes from the first progress-id array. The day-number and
                // second progress arrays are read at the same idx, so they must be at least that
                // long. week_days and value_zhou hold seven entries, so the length must not exceed
                // seven, or indexing throws.
                for (int idx = 0; idx < getID_HW_M_B_WEEK_PROGRESS_1_S().length; ++idx) {
                    updateWeekBar(views, getID_HW_M_B_WEEK_DD_S()[idx],
                            getID_HW_M_B_WEEK_PROGRESS_1_S()[idx], getID_HW_M_B_WEEK_PROGRESS_2_S()[idx],
                            week_days[idx], today, value_zhou[idx], max_value_zhou
                    );
                }

                // Tapping the widget root opens MainActivity with the URI from getIndexUrl(),
                // while the add control below opens it with getBlotterUrl().
                PendingIntent pendingIntent = HomeWidgetLaunchIntent.INSTANCE.getActivity(
                        context,
                        MainActivity.class,
                        Uri.parse(getIndexUrl())
                );
                views.setOnClickPendingIntent(getID_HW_M_B(), pendingIntent);

                PendingIntent pendingIntent2 = HomeWidgetLaunchIntent.INSTANCE.getActivity(
                        context,
                        MainActivity.class,
                        Uri.parse(getBlotterUrl())
                );
                views.setOnClickPendingIntent(getID_HW_M_B_BLOTTER_ADD(), pendingIntent2);

                // Pushes the finished views to the widget host, replacing that widget's previous
                // content.
                appWidgetManager.updateAppWidget(widgetId, views);
            }
        }
    }

    /**
     * Draws one day slot: the day number padded to two digits (8 becomes 08), with a dark color
     * and the second bar for today, and a grey color and the first bar for other days.
     */
    void updateWeekBar(RemoteViews views, int dd, int progress1, int progress2, int dayToShow, int today, double value, double max_value_zhou) {
        views.setTextViewText(dd, String.format("%02d", dayToShow));
        if (dayToShow == today) {
            views.setTextColor(dd, Color.parseColor("#2b2b2b"));
            views.setViewVisibility(progress1, View.INVISIBLE);
            views.setViewVisibility(progress2, View.VISIBLE);
        } else {
            views.setTextColor(dd, Color.parseColor("#999999"));
            views.setViewVisibility(progress1, View.VISIBLE);
            views.setViewVisibility(progress2, View.INVISIBLE);
        }
        // Both bars get the same scale and progress, so only visibility decides which one shows.
        // Values are multiplied by 100 and truncated to keep two decimals in the integer API: with
        // max 25.5 and value 10 the bar is 1000 of 2550, and if every value is 0 both are 0.
        views.setProgressBar(progress1, (int) (max_value_zhou * 100), (int) (value * 100), false);
        views.setProgressBar(progress2, (int) (max_value_zhou * 100), (int) (value * 100), false);
    }

    /**
     * updateWidget inflates this layout for every widget id, and the id getters below address
     * views inside it.
     */
    public int getLAYOUT_HW_M_B() {
        return 0;
    }

    public int getID_HW_M_B() {
        return 0;
    }

    public int getID_HW_M_B_BLOTTER_ADD() {
        return 0;
    }

    public int getID_HW_M_B_DATE_MM() {
        return 0;
    }

    public int getID_HW_M_B_DATE_DD() {
        return 0;
    }

    public int getID_HW_M_B_DATE_EE() {
        return 0;
    }

    public int getID_HW_M_B_VALUE_ZHI() {
        return 0;
    }

    public int getID_HW_M_B_VALUE_SHOU() {
        return 0;
    }

    public int getID_HW_M_B_VALUE_JIEYU() {
        return 0;
    }

    /**
     * An empty array makes the week loop in updateWidget run zero times.
     */
    public int[] getID_HW_M_B_WEEK_DD_S() {
        return new int[]{};
    }

    public int[] getID_HW_M_B_WEEK_PROGRESS_1_S() {
        return new int[]{};
    }

    public int[] getID_HW_M_B_WEEK_PROGRESS_2_S() {
        return new int[]{};
    }

}
