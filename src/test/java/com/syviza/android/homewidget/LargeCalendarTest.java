/*
 * Checks the large calendar widget with the fetched figures: today's date as yyyy/MM/dd, the
 * amounts with thousands separators and a plus on shou, and taps to the index and the blotter. The
 * month grid is read through HomeScreen.grid, which builds HWLargeCalendarDayService's factory
 * from the adapter intent that the widget last set. Each cell is then inflated to check its day
 * number, its colour and its today marker.
 */
package com.syviza.android.homewidget;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.syviza.android.R;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The large calendar: date, amounts, taps, and the month's grid from HWLargeCalendarDayService. */
@RunWith(RobolectricTestRunner.class)
public class LargeCalendarTest {

    @Test
    public void showsDateAmountsTapsAndTheMonthGridWithTodayMarked() throws Exception {
        int widgetId = WidgetApiStandIn.addWidgetWithData(HomeWidgetLargeCalendarProvider.class);
        View view = HomeScreen.manager().getViewFor(widgetId);
        LocalDate today = LocalDate.now();
        assertEquals(today.format(DateTimeFormatter.ofPattern("yyyy/MM/dd")), HomeScreen.text(view, R.id.l1_date_ymd));
        assertEquals("7,983.4", HomeScreen.text(view, R.id.l1_value_jieyu));
        assertEquals("516.6", HomeScreen.text(view, R.id.l1_value_zhi));
        assertEquals("+8,500", HomeScreen.text(view, R.id.l1_value_shou));
        assertEquals("guaguabillhw://index/", HomeScreen.tap(view.findViewById(R.id.l1_hw)));
        assertEquals("guaguabillhw://blotter/", HomeScreen.tap(view.findViewById(R.id.l1_blotter_add)));

        RemoteViewsService.RemoteViewsFactory grid = HomeScreen.grid(widgetId);
        // ISO weekday values run from Monday 1 to Sunday 7, so mod 7 gives the empty leading cells
        // of a grid that starts on Sunday: a month opening on a Wednesday has 3 blanks, and with
        // 31 days it has 34 cells.
        int blanks = today.withDayOfMonth(1).getDayOfWeek().getValue() % 7;
        assertEquals(blanks + today.lengthOfMonth(), grid.getCount());
        for (int i = 0; i < grid.getCount(); i++) {
            View cell = grid.getViewAt(i).apply(HomeScreen.app(), new FrameLayout(HomeScreen.app()));
            int day = i - blanks + 1;
            boolean isToday = day == today.getDayOfMonth();
            TextView number = cell.findViewById(R.id.l1_calendar_day_item);
            assertEquals(day > 0 ? String.format("%02d", day) : "", number.getText().toString());
            assertEquals(Color.parseColor(isToday ? "#ffffff" : "#2b2b2b"), number.getCurrentTextColor());
            // Days other than today keep the marker INVISIBLE, not GONE.
            assertEquals(isToday ? View.VISIBLE : View.INVISIBLE, cell.findViewById(R.id.l1_calendar_day_bg).getVisibility());
        }
    }
}
