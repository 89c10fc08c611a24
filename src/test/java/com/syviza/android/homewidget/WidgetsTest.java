/*
 * Holds the check that every widget in the manifest draws with no data, plus two helpers that the
 * other tests share. drawWith redraws a widget from given data without any fetch. texts gathers
 * the text of every TextView, depth first, into the list it is given.
 */
package com.syviza.android.homewidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.appwidget.AppWidgetManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /** Each widget that the manifest lists is added from its info's initialLayout and draws with no data held. */
    @Test
    public void everyListedWidgetDrawsTodayAndZerosWithNoData() throws Exception {
        LocalDate today = LocalDate.now();
        List<ResolveInfo> providers = HomeScreen.providers();
        // The manifest lists 21 widget receivers, so adding or removing one changes this count.
        assertEquals(21, providers.size());
        for (ResolveInfo provider : providers) {
            String name = provider.activityInfo.name;
            List<String> texts = texts(HomeScreen.manager().getViewFor(HomeScreen.add(provider.activityInfo)), new ArrayList<>());
            assertTrue(name + " " + texts, texts.contains("0"));
            // SA and SB providers show money and a percent but no shou or date, so only the zero
            // is asked of them. The others must show +0 and either dd日 or, for the large calendar,
            // yyyy/MM/dd.
            if (!name.matches(".*S[AB]\\dProvider")) {
                assertTrue(name + " " + texts, texts.contains("+0"));
                assertTrue(name + " " + texts, texts.contains(String.format("%02d日", today.getDayOfMonth()))
                        || texts.contains(today.format(DateTimeFormatter.ofPattern("yyyy/MM/dd"))));
            }
        }
    }

    /** Hands a provider its data, as a fetch would, and gives the view that it redraws. */
    static View drawWith(HomeWidgetProvider provider, JSONObject data) throws Exception {
        // The widget is added first so that a widget id exists. The passed instance then gets the
        // data and draws into that id, so no fetch result is needed.
        int widgetId = HomeScreen.add(provider.getClass());
        provider.setDataJson(data);
        provider.updateWidget(HomeScreen.app(), AppWidgetManager.getInstance(HomeScreen.app()), new int[]{widgetId});
        return HomeScreen.manager().getViewFor(widgetId);
    }

    static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }
}
