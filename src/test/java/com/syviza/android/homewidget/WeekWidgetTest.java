/*
 * Checks the MB1 widget: the same amounts and taps as SC1 and MA1, plus a row of seven day labels
 * and bars that starts on this week's Monday. Each day has two bars; one is visible only for today
 * and the other only for the other days, and both carry that day's figure. noZhouGivesEmptyBars
 * draws without a zhou list and expects every bar at zero with a max of zero.
 */
package com.syviza.android.homewidget;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syviza.android.R;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MB: as MA, plus a bar for each day of this week, Monday first, today's marked. */
@RunWith(RobolectricTestRunner.class)
public class WeekWidgetTest {
    /**
     * Read for its arrays of view ids, and handed to drawWith as the provider that gets the data
     * in noZhouGivesEmptyBars.
     */
    private final HomeWidgetMB1Provider ids = new HomeWidgetMB1Provider();

    @Test
    public void showsAmountsTapsAndTheWeekWithTodayMarked() throws Exception {
        View view = HomeScreen.manager().getViewFor(WidgetApiStandIn.addWidgetWithData(HomeWidgetMB1Provider.class));
        SummaryWidgetTest.showsAmountsAndOpens(view, R.id.hw_m_b_1, R.id.hw_m_b_1_value_jieyu, R.id.hw_m_b_1_value_zhi, R.id.hw_m_b_1_value_shou, R.id.hw_m_b_1_blotter_add);
        LocalDate today = LocalDate.now();
        // previousOrSame keeps a Monday as it is and takes a Sunday back six days, so today always
        // falls within the seven days checked.
        LocalDate monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        // Each value is that day's zhou figure times 100, for example 212.3 gives 21230, and the
        // largest, 21230, is every bar's max.
        int[] progress = {3500, 8880, 0, 21230, 0, 6000, 0};
        for (int i = 0; i < 7; i++) {
            boolean isToday = monday.plusDays(i).equals(today);
            TextView dd = view.findViewById(ids.getID_HW_M_B_WEEK_DD_S()[i]);
            ProgressBar other = view.findViewById(ids.getID_HW_M_B_WEEK_PROGRESS_1_S()[i]);
            ProgressBar todays = view.findViewById(ids.getID_HW_M_B_WEEK_PROGRESS_2_S()[i]);
            assertEquals(String.format("%02d", monday.plusDays(i).getDayOfMonth()), dd.getText().toString());
            assertEquals(Color.parseColor(isToday ? "#2b2b2b" : "#999999"), dd.getCurrentTextColor());
            assertEquals(isToday ? View.VISIBLE : View.INVISIBLE, todays.getVisibility());
            assertEquals(isToday ? View.INVISIBLE : View.VISIBLE, other.getVisibility());
            for (ProgressBar bar : new ProgressBar[]{other, todays}) {
                assertEquals(progress[i], bar.getProgress());
                assertEquals(21230, bar.getMax());
            }
        }
    }

    @Test
    public void noZhouGivesEmptyBars() throws Exception {
        View view = WidgetsTest.drawWith(ids, new JSONObject().put("jieyu", "5").put("yzhi", "12").put("yshou", "17"));
        assertEquals("+17", HomeScreen.text(view, R.id.hw_m_b_1_value_shou));
        for (int i = 0; i < 7; i++) {
            ProgressBar bar = view.findViewById(ids.getID_HW_M_B_WEEK_PROGRESS_1_S()[i]);
            assertEquals(0, bar.getProgress());
            assertEquals(0, bar.getMax());
        }
    }
}
