/*
 * Checks the SC1 and MA1 widgets, which share the amount and tap checks of showsAmountsAndOpens, a
 * helper that WeekWidgetTest also calls. With the fetched figures they show jieyu, zhi and shou
 * without thousands separators and with a plus on shou, along with today's month and day. MA1 also
 * shows the short weekday name in the default locale. showsZeros feeds data in which one amount
 * does not parse and expects all three amounts to show zero.
 */
package com.syviza.android.homewidget;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.syviza.android.R;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SC and MA: today's date, the month's balance, expense and income; taps open the index and the blotter. */
@RunWith(RobolectricTestRunner.class)
public class SummaryWidgetTest {

    @Test
    public void showsDateAndAmountsAndOpensIndexAndBlotter() throws Exception {
        LocalDate today = LocalDate.now();
        View sc = HomeScreen.manager().getViewFor(WidgetApiStandIn.addWidgetWithData(HomeWidgetSC1Provider.class));
        assertEquals(String.format("%02d月", today.getMonthValue()), HomeScreen.text(sc, R.id.hw_s_c_1_date_mm));
        assertEquals(String.format("%02d日", today.getDayOfMonth()), HomeScreen.text(sc, R.id.hw_s_c_1_date_dd));
        showsAmountsAndOpens(sc, R.id.hw_s_c_1, R.id.hw_s_c_1_value_jieyu, R.id.hw_s_c_1_value_zhi, R.id.hw_s_c_1_value_shou, R.id.hw_s_c_1_blotter_add);

        View ma = HomeScreen.manager().getViewFor(WidgetApiStandIn.addWidgetWithData(HomeWidgetMA1Provider.class));
        assertEquals(String.format("%02d月", today.getMonthValue()), HomeScreen.text(ma, R.id.hw_m_a_1_date_mm));
        assertEquals(String.format("%02d日", today.getDayOfMonth()), HomeScreen.text(ma, R.id.hw_m_a_1_date_dd));
        assertEquals(today.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.getDefault()), HomeScreen.text(ma, R.id.hw_m_a_1_date_ee));
        showsAmountsAndOpens(ma, R.id.hw_m_a_1, R.id.hw_m_a_1_value_jieyu, R.id.hw_m_a_1_value_zhi, R.id.hw_m_a_1_value_shou, R.id.hw_m_a_1_blotter_add);
    }

    @Test
    public void oneAmountThatDoesNotParseShowsAllThreeAsZero() throws Exception {
        showsZeros(new HomeWidgetSC1Provider(), R.id.hw_s_c_1_value_jieyu, R.id.hw_s_c_1_value_zhi, R.id.hw_s_c_1_value_shou);
        showsZeros(new HomeWidgetMA1Provider(), R.id.hw_m_a_1_value_jieyu, R.id.hw_m_a_1_value_zhi, R.id.hw_m_a_1_value_shou);
    }

    static void showsAmountsAndOpens(View view, int root, int jieyu, int zhi, int shou, int add) {
        assertEquals("7983.4", HomeScreen.text(view, jieyu));
        assertEquals("516.6", HomeScreen.text(view, zhi));
        assertEquals("+8500", HomeScreen.text(view, shou));
        assertEquals("guaguabillhw://index/", HomeScreen.tap(view.findViewById(root)));
        assertEquals("guaguabillhw://blotter/", HomeScreen.tap(view.findViewById(add)));
    }

    static void showsZeros(HomeWidgetProvider provider, int jieyu, int zhi, int shou) throws Exception {
        // jieyu and yshou parse but yzhi has trailing text, and still none of the three is shown,
        // so the fallback covers the whole set rather than the one field.
        View view = WidgetsTest.drawWith(provider, new JSONObject().put("jieyu", "5").put("yzhi", "12 yuan").put("yshou", "17"));
        assertEquals("0", HomeScreen.text(view, jieyu));
        assertEquals("0", HomeScreen.text(view, zhi));
        // The zero for shou keeps its plus sign, as +8500 does.
        assertEquals("+0", HomeScreen.text(view, shou));
    }
}
