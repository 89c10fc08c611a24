/*
 * Points HomeWidgetSBProvider at the hw_s_b_3 layout and its ids, so the inherited updateWidget
 * fills that layout with the amount, percent text and percent bar.
 */
package com.syviza.android.homewidget;

import com.syviza.android.R;

public class HomeWidgetSB3Provider extends HomeWidgetSBProvider {
    @Override
    public int getLAYOUT_HW_S_B() {
        return R.layout.hw_s_b_3;
    }

    @Override
    public int getID_HW_S_B() {
        // This root view takes the tap that opens MainActivity with getBudgetUrl().
        return R.id.hw_s_b_3;
    }

    @Override
    public int getID_HW_S_B_VALUE_YUSUAN() {
        return R.id.hw_s_b_3_value_yusuan;
    }

    @Override
    public int getID_HW_S_B_VALUE_PERCENT_TEXT() {
        return R.id.hw_s_b_3_value_percent_text;
    }

    @Override
    public int getID_HW_S_B_VALUE_PERCENT() {
        return R.id.hw_s_b_3_value_percent;
    }
}
