/*
 * Checks the two budget widgets, SA1 and SB1, through the same helpers with their own view ids.
 * With the fetched figures each shows the money left, the percent as text and as a bar, and opens
 * the budget on a tap. A cent value that is not a number is shown as it came, and the bar stays at
 * zero.
 */
package com.syviza.android.homewidget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ProgressBar;

import com.syviza.android.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SA and SB: the money left of the budget, its percent and bar; a tap opens the budget. */
@RunWith(RobolectricTestRunner.class)
public class BudgetWidgetTest {

    @Test
    public void showsMoneyCentAndBarAndOpensTheBudget() throws Exception {
        showsBudget(HomeWidgetSA1Provider.class, R.id.hw_s_a_1, R.id.hw_s_a_1_value_yusuan, R.id.hw_s_a_1_value_percent_text, R.id.hw_s_a_1_value_percent);
        showsBudget(HomeWidgetSB1Provider.class, R.id.hw_s_b_1, R.id.hw_s_b_1_value_yusuan, R.id.hw_s_b_1_value_percent_text, R.id.hw_s_b_1_value_percent);
    }

    @Test
    public void centWithNoNumberKeepsItsTextAndLeavesTheBarEmpty() throws Exception {
        keepsCentText(new HomeWidgetSA1Provider(), R.id.hw_s_a_1_value_percent_text, R.id.hw_s_a_1_value_percent);
        keepsCentText(new HomeWidgetSB1Provider(), R.id.hw_s_b_1_value_percent_text, R.id.hw_s_b_1_value_percent);
    }

    /**
     * The root id is the tap target, money and cent are TextViews, and bar is the ProgressBar that
     * mirrors the cent text.
     */
    private static void showsBudget(Class<?> provider, int root, int money, int cent, int bar) throws Exception {
        View view = HomeScreen.manager().getViewFor(WidgetApiStandIn.addWidgetWithData(provider));
        assertEquals("2483.4", HomeScreen.text(view, money));
        assertEquals("82.78%", HomeScreen.text(view, cent));
        // 82.78 percent times 100 gives 8278 against a max of 10000, so the bar keeps both
        // decimals of the percent.
        assertEquals(8278, ((ProgressBar) view.findViewById(bar)).getProgress());
        assertEquals(10000, ((ProgressBar) view.findViewById(bar)).getMax());
        assertEquals("guaguabillhw://budget/", HomeScreen.tap(view.findViewById(root)));
    }

    private static void keepsCentText(HomeWidgetProvider provider, int cent, int bar) throws Exception {
        // drawWith hands this JSON straight to the provider with no fetch, so only the money and
        // cent keys are set.
        View view = WidgetsTest.drawWith(provider, new JSONObject().put("money", "12").put("cent", "n/a"));
        assertEquals("n/a", HomeScreen.text(view, cent));
        assertEquals(0, ((ProgressBar) view.findViewById(bar)).getProgress());
    }
}
