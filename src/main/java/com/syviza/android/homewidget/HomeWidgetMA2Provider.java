/*
 * Binds the hw_m_a_2 layout to HomeWidgetMAProvider. Its updateWidget inflates the layout returned
 * below and fills the date, value and button ids returned here with text and click intents.
 */
package com.syviza.android.homewidget;

import com.syviza.android.R;

public class HomeWidgetMA2Provider extends HomeWidgetMAProvider {
    @Override
    public int getID_HW_M_A() {
        return R.id.hw_m_a_2;
    }

    @Override
    public int getID_HW_M_A_BLOTTER_ADD() {
        return R.id.hw_m_a_2_blotter_add;
    }

    @Override
    public int getID_HW_M_A_DATE_MM() {
        return R.id.hw_m_a_2_date_mm;
    }

    @Override
    public int getID_HW_M_A_DATE_DD() {
        return R.id.hw_m_a_2_date_dd;
    }

    @Override
    public int getID_HW_M_A_DATE_EE() {
        return R.id.hw_m_a_2_date_ee;
    }

    @Override
    public int getID_HW_M_A_VALUE_JIEYU() {
        return R.id.hw_m_a_2_value_jieyu;
    }

    @Override
    public int getID_HW_M_A_VALUE_ZHI() {
        return R.id.hw_m_a_2_value_zhi;
    }

    @Override
    public int getID_HW_M_A_VALUE_SHOU() {
        return R.id.hw_m_a_2_value_shou;
    }

    @Override
    public int getLAYOUT_HW_M_A() {
        return R.layout.hw_m_a_2;
    }
}
