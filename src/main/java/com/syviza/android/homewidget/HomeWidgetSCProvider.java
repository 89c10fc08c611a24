/*
 * Fills each home-screen widget instance it is given with today's month and day and three amounts
 * read from the base class's data JSON. It then makes two areas of the widget launch MainActivity,
 * each with its own URI. The dates and amounts are worked out once, before the loop, so every
 * instance shows the same values. The layout and view ids come from the overridable getters.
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

public class HomeWidgetSCProvider extends HomeWidgetProvider {


    public int getID_HW_S_C(){return 0;};
    public int getLAYOUT_HW_S_C(){return 0;};
    public int getID_HW_S_C_DATE_MM(){return 0;};
    public int getID_HW_S_C_DATE_DD(){return 0;};
    public int getID_HW_S_C_VALUE_JIEYU(){return 0;};
    public int getID_HW_S_C_VALUE_ZHI(){return 0;};
    public int getID_HW_S_C_VALUE_SHOU(){return 0;};
    public int getID_HW_S_C_BLOTTER_ADD(){return 0;};

    @Override
    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds){
        // The base update runs before the null check, so it still sees the arguments when this
        // method then returns early.
        super.updateWidget(context, appWidgetManager, appWidgetIds);

        if(context == null || appWidgetManager == null || appWidgetIds == null){
            return;
        }

        //1.刷新
        Date now = new Date();

        //更新日期
        String displayMM = new SimpleDateFormat("MM月", Locale.getDefault()).format(now);
        // Both patterns use the default locale, so a day in March gives "03月" and a day of 7 gives
        // "07日".
        String displayDD = new SimpleDateFormat("dd日", Locale.getDefault()).format(now);

        //更新金额
        NumberFormat formatter = NumberFormat.getInstance();
        // With no grouping, at most two decimals and none forced, 1234.567 shows as "1234.57" and
        // 5.0 as "5". The decimal separator follows the default locale.
        formatter.setMaximumFractionDigits(2);
        formatter.setMinimumFractionDigits(0);
        formatter.setGroupingUsed(false);
        String strYJieYu = "0";
        String strYZhi = "0";
        String strYShou = "0";
        try{
            // A missing key gives an empty string, which parseDouble rejects, so that also falls
            // into the catch.
            strYJieYu = formatter.format(Double.parseDouble(getDataJson().optString("jieyu")));
            strYZhi = formatter.format(Double.parseDouble(getDataJson().optString("yzhi")));
            strYShou = formatter.format(Double.parseDouble(getDataJson().optString("yshou")));
        }catch (NumberFormatException e){
            // any unparsable value resets all amounts
            strYJieYu = "0";
            strYZhi = "0";
            strYShou = "0";
        }

        for (int appWidgetId : appWidgetIds) {
            // Each widget id gets its own RemoteViews object, built from the same layout.
            RemoteViews views = new RemoteViews(context.getPackageName(), getLAYOUT_HW_S_C());

            //更新日期
            views.setTextViewText(getID_HW_S_C_DATE_MM(), displayMM);
            views.setTextViewText(getID_HW_S_C_DATE_DD(), displayDD);
            //更新金额
            views.setTextViewText(getID_HW_S_C_VALUE_JIEYU(), strYJieYu);
            views.setTextViewText(getID_HW_S_C_VALUE_ZHI(), strYZhi);
            // The income amount gets a leading plus, so 120 shows as "+120".
            views.setTextViewText(getID_HW_S_C_VALUE_SHOU(), "+"+strYShou);

            //2.添加点击
            PendingIntent pendingIntentIndex = HomeWidgetLaunchIntent.INSTANCE.getActivity(context,
                    MainActivity.class,
                    Uri.parse(getIndexUrl()));
            // A tap on the root view opens the index URI, while the add button below opens the
            // blotter URI. Both launch the same activity.
            views.setOnClickPendingIntent(getID_HW_S_C(), pendingIntentIndex);

            PendingIntent pendingIntentBlotter = HomeWidgetLaunchIntent.INSTANCE.getActivity(context,
                    MainActivity.class,
                    Uri.parse(getBlotterUrl()));
            views.setOnClickPendingIntent(getID_HW_S_C_BLOTTER_ADD(), pendingIntentBlotter);


            //3.显示
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

}
