/*
 * Overrides every layout and view-id getter of HomeWidgetSCProvider with the hw_s_c_4 resources.
 * The four SC variants have this same shape and differ only in which numbered layout and ids they
 * return.
 */
package com.syviza.android.homewidget;

import com.syviza.android.R;

public class HomeWidgetSC4Provider extends HomeWidgetSCProvider {
    @Override
    public int getLAYOUT_HW_S_C() {
        return R.layout.hw_s_c_4;
    }

    @Override
    public int getID_HW_S_C() {
        return R.id.hw_s_c_4;
    }

    @Override
    public int getID_HW_S_C_BLOTTER_ADD() {
        // The _4 prefix keeps these ids apart from those of the other three SC layouts.
        return R.id.hw_s_c_4_blotter_add;
    }

    @Override
    public int getID_HW_S_C_DATE_MM() {
        return R.id.hw_s_c_4_date_mm;
    }

    @Override
    public int getID_HW_S_C_DATE_DD() {
        return R.id.hw_s_c_4_date_dd;
    }

    @Override
    public int getID_HW_S_C_VALUE_ZHI() {
        return R.id.hw_s_c_4_value_zhi;
    }

    @Override
    public int getID_HW_S_C_VALUE_SHOU() {
        return R.id.hw_s_c_4_value_shou;
    }

    @Override
    public int getID_HW_S_C_VALUE_JIEYU() {
        return R.id.hw_s_c_4_value_jieyu;
    }
}
