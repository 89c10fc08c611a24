/*
 * Taps the add button of an SC1 widget, starts MainActivity with the intent that the tap sent, and
 * checks that the activity still holds the blotter URI as its data.
 */
package com.syviza.android.homewidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syviza.android.MainActivity;
import com.syviza.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsFromATapAndHoldsItsUri() throws Exception {
        // No figures are needed, so the widget is added without WidgetApiStandIn.
        int widgetId = HomeScreen.add(HomeWidgetSC1Provider.class);
        HomeScreen.manager().getViewFor(widgetId).findViewById(R.id.hw_s_c_1_blotter_add).performClick();
        Intent tap = shadowOf(HomeScreen.app()).getNextStartedActivity();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        assertEquals("guaguabillhw://blotter/", activity.getIntent().getDataString());
    }
}
