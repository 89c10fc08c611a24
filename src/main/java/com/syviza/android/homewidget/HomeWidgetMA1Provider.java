/*
 * Plugs the hw_m_a_1 layout into the shared drawing code in HomeWidgetMAProvider. Its updateWidget
 * inflates the layout returned by getLAYOUT_HW_M_A, then writes the date text, three numbers and
 * two tap targets into the view ids returned here.
 */
package com.syviza.android.homewidget;

import com.syviza.android.R;

public class HomeWidgetMA1Provider extends HomeWidgetMAProvider {
    @Override
    public int getID_HW_M_A() {
        return R.id.hw_m_a_1;
    }

    @Override
    public int getID_HW_M_A_BLOTTER_ADD() {
        return R.id.hw_m_a_1_blotter_add;
    }

    @Override
    public int getID_HW_M_A_DATE_MM() {
        return R.id.hw_m_a_1_date_mm;
    }

    @Override
    public int getID_HW_M_A_DATE_DD() {
        return R.id.hw_m_a_1_date_dd;
    }

    @Override
    public int getID_HW_M_A_DATE_EE() {
        return R.id.hw_m_a_1_date_ee;
    }

    @Override
    public int getID_HW_M_A_VALUE_JIEYU() {
        return R.id.hw_m_a_1_value_jieyu;
    }

    @Override
    public int getID_HW_M_A_VALUE_ZHI() {
        return R.id.hw_m_a_1_value_zhi;
    }

    @Override
    public int getID_HW_M_A_VALUE_SHOU() {
        return R.id.hw_m_a_1_value_shou;
    }

    @Override
    public int getLAYOUT_HW_M_A() {
        return R.layout.hw_m_a_1;
    }
}
