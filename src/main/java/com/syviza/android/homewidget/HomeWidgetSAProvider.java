/*
 * Renders a widget showing the money amount and cent percentage from the shared data JSON, plus a
 * progress bar for that percentage, and opens MainActivity with getBudgetUrl() when tapped.
 * updateWidget parses both values once and writes them into a RemoteViews for each widget id. The
 * layout and view ids come from the getters, which the four numbered subclasses override.
 */
package com.syviza.android.homewidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.net.Uri;
import android.widget.RemoteViews;

import com.syviza.android.MainActivity;

import es.antonborri.home_widget.HomeWidgetLaunchIntent;

import java.text.NumberFormat;

public class HomeWidgetSAProvider extends HomeWidgetProvider {

    @Override
    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The parent's update runs first; rendering happens only if all three arguments are
        // non-null.
        super.updateWidget(context, appWidgetManager, appWidgetIds);
        if (context != null && appWidgetManager != null && appWidgetIds != null) {

            NumberFormat df = NumberFormat.getInstance();
            df.setMaximumFractionDigits(2);
            df.setMinimumFractionDigits(0);
            df.setGroupingUsed(false);

            // Falls back to "0" when money is missing or not numeric; otherwise it is shown with
            // at most two decimals and no grouping, so 1500.256 shows as 1500.26.
            String value_yusuan = "0";
            try {
                value_yusuan = df.format(Double.parseDouble(getDataJson().optString("money")));
            } catch (NumberFormatException e) {
            }
            // Shown exactly as read; only the progress bar depends on it parsing.
            String value_percent_text = getDataJson().optString("cent");
            double value_percent = 0;
            try {
                // Strips the percent sign and multiplies by 100 to fit the 0 to 10000 bar below:
                // "45.67%" gives 4567, and "33.333%" gives 3333.3, which the cast truncates to
                // 3333. Unparseable text leaves the bar at 0.
                value_percent = Double.parseDouble(value_percent_text.replace("%", "")) * 100;
            } catch (NumberFormatException e) {
            }

            for (int widgetId : appWidgetIds) {

                RemoteViews views = new RemoteViews(
                        context.getPackageName(),
                        getLAYOUT_HW_S_A()
                );

                views.setTextViewText(getID_HW_S_A_VALUE_YUSUAN(), value_yusuan);
                views.setTextViewText(getID_HW_S_A_VALUE_PERCENT_TEXT(), value_percent_text);
                views.setProgressBar(getID_HW_S_A_VALUE_PERCENT(), 10000, (int) value_percent, false);

                PendingIntent pendingIntent = HomeWidgetLaunchIntent.INSTANCE.getActivity(
                        context,
                        MainActivity.class,
                        Uri.parse(getBudgetUrl())
                );
                views.setOnClickPendingIntent(getID_HW_S_A(), pendingIntent);

                appWidgetManager.updateAppWidget(widgetId, views);
            }
        }
    }

    /**
     * Returns 0 here; each numbered subclass returns its own layout and ids instead.
     */
    public int getLAYOUT_HW_S_A() {
        return 0;
    }

    public int getID_HW_S_A() {
        return 0;
    }

    public int getID_HW_S_A_VALUE_YUSUAN() {
        return 0;
    }

    public int getID_HW_S_A_VALUE_PERCENT_TEXT() {
        return 0;
    }

    public int getID_HW_S_A_VALUE_PERCENT() {
        return 0;
    }

}
