package com.syviza.android.homewidget;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.syviza.android.R;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: the widgets in their host, Robolectric, as a user's home screen holds them. Plain
 * {@code mvn test} leaves it out; with the widget API stand-in running (see README.md):
 * {@code mvn test -Dtest=HomeScreen -Dwidget.api=http://127.0.0.1:8080/monthly/zujian -Dday=2026-12-17}
 * (also -Dtoken and -Dufolderid). It saves the settings as the Flutter side does, adds one of each
 * widget that the manifest lists, and prints what each shows and where each tap leads.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreen {

    @Test
    public void show() throws Exception {
        save(System.getProperty("token", "demo-token"), System.getProperty("ufolderid", "demo"),
                System.getProperty("day", ""));
        List<ResolveInfo> providers = providers();
        int[] widgetIds = new int[providers.size()];
        for (int i = 0; i < widgetIds.length; i++) {
            widgetIds[i] = add(providers.get(i).activityInfo);
        }
        // A provider keeps the fetched figures in dataJson, then redraws with them at once: a
        // moment after the last one has them, all redraws have landed.
        waitFor(() -> {
            for (int widgetId : widgetIds) {
                if (provider(widgetId).getDataJson().length() == 0) {
                    return false;
                }
            }
            return true;
        }, 10000);
        Thread.sleep(200);
        for (int p = 0; p < widgetIds.length; p++) {
            ResolveInfo provider = providers.get(p);
            int widgetId = widgetIds[p];
            System.out.println(provider.activityInfo.name.replaceAll(".*\\.", "")
                    + (provider(widgetId).getDataJson().length() == 0 ? " (no data)" : ""));
            View view = manager().getViewFor(widgetId);
            describe(view, "  ");
            if (provider.activityInfo.name.endsWith("LargeCalendarProvider")) {
                RemoteViewsService.RemoteViewsFactory grid = grid(widgetId);
                StringBuilder row = new StringBuilder("  grid (today in []):");
                for (int i = 0; i < grid.getCount(); i++) {
                    View cell = grid.getViewAt(i).apply(app(), new FrameLayout(app()));
                    String text = text(cell, R.id.l1_calendar_day_item);
                    boolean today = cell.findViewById(R.id.l1_calendar_day_bg).getVisibility() == View.VISIBLE;
                    row.append(i % 7 == 0 ? "\n   " : "").append(today ? "[" + text + "]" : String.format(" %2s ", text));
                }
                System.out.println(row);
            }
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static ShadowAppWidgetManager manager() {
        return shadowOf(AppWidgetManager.getInstance(app()));
    }

    /** Saves the settings into HomeWidgetPreferences as strings, as the Flutter side does. */
    static void save(String token, String ufolderid, String day) {
        app().getSharedPreferences("HomeWidgetPreferences", 0).edit()
                .putString("token", token).putString("ufolderid", ufolderid).putString("day", day).commit();
    }

    /** The widget receivers that the manifest lists, with their meta-data. */
    static List<ResolveInfo> providers() {
        return app().getPackageManager().queryBroadcastReceivers(
                new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE), PackageManager.GET_META_DATA);
    }

    /** Adds a widget as a home screen does: from its provider info's initialLayout. */
    static int add(ActivityInfo receiver) throws Exception {
        XmlResourceParser info = app().getResources().getXml(receiver.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));
        while (info.next() != XmlResourceParser.START_TAG) {
        }
        int layout = info.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0);
        return manager().createWidget(Class.forName(receiver.name).asSubclass(android.appwidget.AppWidgetProvider.class), layout);
    }

    static int add(Class<?> provider) throws Exception {
        for (ResolveInfo receiver : providers()) {
            if (receiver.activityInfo.name.equals(provider.getName())) {
                return add(receiver.activityInfo);
            }
        }
        throw new AssertionError(provider + " is not in the manifest");
    }

    /** The views as last drawn; a redraw after the fetch replaces them. */
    static RemoteViews lastViews(int widgetId) {
        return ReflectionHelpers.getField(widgetInfo(widgetId), "lastRemoteViews");
    }

    static HomeWidgetProvider provider(int widgetId) {
        return ReflectionHelpers.getField(widgetInfo(widgetId), "appWidgetProvider");
    }

    private static Object widgetInfo(int widgetId) {
        Map<Integer, Object> infos = ReflectionHelpers.getField(manager(), "widgetInfos");
        return infos.get(widgetId);
    }

    static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; !condition.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
        }
        return true;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps a view and gives the URI of the activity that the tap starts. */
    static String tap(View view) {
        view.performClick();
        Intent started = shadowOf(app()).getNextStartedActivity();
        return started == null ? null : started.getDataString();
    }

    /** The large calendar's grid, as the widget host binds it from the provider's adapter intent. */
    static RemoteViewsService.RemoteViewsFactory grid(int widgetId) {
        List<?> actions = ReflectionHelpers.getField(lastViews(widgetId), "mActions");
        for (Object action : actions) {
            if (action.getClass().getSimpleName().equals("SetRemoteViewsAdapterIntent")) {
                Intent intent = ReflectionHelpers.getField(action, "mIntent");
                RemoteViewsService.RemoteViewsFactory factory = Robolectric.buildService(HWLargeCalendarDayService.class, intent)
                        .create().get().onGetViewFactory(intent);
                factory.onCreate();
                return factory;
            }
        }
        throw new AssertionError("no adapter intent");
    }

    private static void describe(View view, String indent) {
        String name = view.getId() == View.NO_ID ? null : app().getResources().getResourceEntryName(view.getId());
        String hidden = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
        if (view instanceof TextView) {
            System.out.println(indent + name + ": " + ((TextView) view).getText() + hidden);
        } else if (view instanceof ProgressBar) {
            ProgressBar bar = (ProgressBar) view;
            System.out.println(indent + name + ": bar " + bar.getProgress() + "/" + bar.getMax() + hidden);
        }
        if (view.hasOnClickListeners()) {
            System.out.println(indent + name + " taps to " + tap(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
