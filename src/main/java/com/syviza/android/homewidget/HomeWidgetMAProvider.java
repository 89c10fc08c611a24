/*
 * Renders a widget showing today's month, day and weekday plus three numbers read from
 * getDataJson, and wires two tap targets that open MainActivity with different URIs. updateWidget
 * runs the parent update first, formats every string once, then builds one RemoteViews per widget
 * id and pushes it to AppWidgetManager. Layout and view ids come from the getter methods, which
 * return 0 here and are overridden by each numbered subclass.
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HomeWidgetMAProvider extends HomeWidgetProvider {
    @Override
    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.updateWidget(context, appWidgetManager, appWidgetIds);

        // The parent update has already run before this check, so a null argument skips only this
        // class's drawing.
        if (context == null || appWidgetManager == null || appWidgetIds == null) {
            return;
        }

        // These defaults are what the widget shows when the stored numbers cannot be parsed.
        String value_JIEYU = "0";
        String value_ZHI = "0";
        String value_SHOU = "0";


        Date date = new Date();
        // On 5 March, "MM月" gives "03月" and "dd日" gives "05日". "EE" gives the short weekday name
        // in the default locale.
        String date_MM = new SimpleDateFormat("MM月", Locale.getDefault())
                .format(date);
        String date_DD = new SimpleDateFormat("dd日", Locale.getDefault())
                .format(date);
        String date_EE = new SimpleDateFormat("EE", Locale.getDefault())
                .format(date);
        // The format allows up to two decimals, drops trailing zeros and adds no thousands
        // separator. For example, 1234.567 becomes "1234.57" and 12.0 becomes "12". The decimal
        // mark follows the default locale.
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setMinimumFractionDigits(0);
        numberFormat.setGroupingUsed(false);
        // All three parses share one try block, so if any value is not a number, every field falls
        // back to "0", including values already formatted before the failure.
        try {
            value_JIEYU = numberFormat.format(Double.parseDouble(getDataJson().optString("jieyu")));
            value_ZHI = numberFormat.format(Double.parseDouble(getDataJson().optString("yzhi")));
            value_SHOU = numberFormat.format(Double.parseDouble(getDataJson().optString("yshou")));
        } catch (NumberFormatException numberFormatException) {
            value_JIEYU = "0";
            value_ZHI = "0";
            value_SHOU = "0";
        }

        // Each widget id gets a fresh RemoteViews holding the same texts and intents.
        for (int appWidgetId : appWidgetIds) {
            RemoteViews widgetView = new RemoteViews(context.getPackageName(), getLAYOUT_HW_M_A());

            widgetView.setTextViewText(getID_HW_M_A_DATE_MM(), date_MM);
            widgetView.setTextViewText(getID_HW_M_A_DATE_DD(), date_DD);
            widgetView.setTextViewText(getID_HW_M_A_DATE_EE(), date_EE);

            widgetView.setTextViewText(getID_HW_M_A_VALUE_JIEYU(), value_JIEYU);
            widgetView.setTextViewText(getID_HW_M_A_VALUE_ZHI(), value_ZHI);
            // Only this value gets a leading plus sign, so 35.5 is shown as "+35.5" and a parse
            // failure shows "+0".
            widgetView.setTextViewText(getID_HW_M_A_VALUE_SHOU(), "+" + value_SHOU);

            // Tapping the root view opens MainActivity with the index URI. The add button below
            // gets its own intent carrying the blotter URI.
            PendingIntent pendingIntent_index = HomeWidgetLaunchIntent.INSTANCE.getActivity(
                    context,
                    MainActivity.class,
                    Uri.parse(getIndexUrl())
            );
            widgetView.setOnClickPendingIntent(getID_HW_M_A(), pendingIntent_index);

            PendingIntent pendingIntent_blotter = HomeWidgetLaunchIntent.INSTANCE.getActivity(
                    context,
                    MainActivity.class,
                    Uri.parse(getBlotterUrl())
            );
            widgetView.setOnClickPendingIntent(getID_HW_M_A_BLOTTER_ADD(), pendingIntent_blotter);

            appWidgetManager.updateAppWidget(appWidgetId, widgetView);
        }

    }

    /**
     * This returns 0, which names no layout; each subclass overrides it with its own layout.
     */
    public int getLAYOUT_HW_M_A() {
        return 0;
    }

    public int getID_HW_M_A() {
        return 0;
    }

    public int getID_HW_M_A_BLOTTER_ADD() {
        return 0;
    }

    public int getID_HW_M_A_DATE_MM() {
        return 0;
    }

    public int getID_HW_M_A_DATE_DD() {
        return 0;
    }

    public int getID_HW_M_A_DATE_EE() {
        return 0;
    }

    public int getID_HW_M_A_VALUE_JIEYU() {
        return 0;
    }

    public int getID_HW_M_A_VALUE_ZHI() {
        return 0;
    }

    public int getID_HW_M_A_VALUE_SHOU() {
        return 0;
    }

}
