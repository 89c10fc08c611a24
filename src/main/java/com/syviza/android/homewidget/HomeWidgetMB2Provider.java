/*
 * Gives HomeWidgetMBProvider the ids of the hw_m_b_2 layout: single ids for the root, the add
 * button, the date parts and three values, plus three arrays of seven per-day views each.
 */
package com.syviza.android.homewidget;

import com.syviza.android.R;

public class HomeWidgetMB2Provider extends HomeWidgetMBProvider {
    @Override
    public int[] getID_HW_M_B_WEEK_PROGRESS_1_S() {
        return new int[]{
                R.id.hw_m_b_2_week_mon_progress_1,
                R.id.hw_m_b_2_week_tue_progress_1,
                R.id.hw_m_b_2_week_wed_progress_1,
                R.id.hw_m_b_2_week_thu_progress_1,
                R.id.hw_m_b_2_week_fri_progress_1,
                R.id.hw_m_b_2_week_sat_progress_1,
                R.id.hw_m_b_2_week_sun_progress_1,
        };
    }

    @Override
    public int[] getID_HW_M_B_WEEK_PROGRESS_2_S() {
        return new int[]{
                R.id.hw_m_b_2_week_mon_progress_2,
                R.id.hw_m_b_2_week_tue_progress_2,
                R.id.hw_m_b_2_week_wed_progress_2,
                R.id.hw_m_b_2_week_thu_progress_2,
                R.id.hw_m_b_2_week_fri_progress_2,
                R.id.hw_m_b_2_week_sat_progress_2,
                R.id.hw_m_b_2_week_sun_progress_2,
        };
    }

    @Override
    public int[] getID_HW_M_B_WEEK_DD_S() {
        return new int[]{R.id.hw_m_b_2_week_mon_dd,
                R.id.hw_m_b_2_week_tue_dd,
                R.id.hw_m_b_2_week_wed_dd,
                R.id.hw_m_b_2_week_thu_dd,
                R.id.hw_m_b_2_week_fri_dd,
                R.id.hw_m_b_2_week_sat_dd,
                R.id.hw_m_b_2_week_sun_dd,
        };
    }
    @Override
    public int getID_HW_M_B() {
        return R.id.hw_m_b_2;
    }

    @Override
    public int getID_HW_M_B_BLOTTER_ADD() {
        return R.id.hw_m_b_2_blotter_add;
    }

    @Override
    public int getID_HW_M_B_DATE_MM() {
        return R.id.hw_m_b_2_date_mm;
    }

    @Override
    public int getID_HW_M_B_DATE_DD() {
        return R.id.hw_m_b_2_date_dd;
    }

    @Override
    public int getID_HW_M_B_DATE_EE() {
        return R.id.hw_m_b_2_date_ee;
    }

    @Override
    public int getID_HW_M_B_VALUE_JIEYU() {
        return R.id.hw_m_b_2_value_jieyu;
    }

    @Override
    public int getID_HW_M_B_VALUE_ZHI() {
        return R.id.hw_m_b_2_value_zhi;
    }

    @Override
    public int getID_HW_M_B_VALUE_SHOU() {
        return R.id.hw_m_b_2_value_shou;
    }

    @Override
    public int getLAYOUT_HW_M_B() {
        return R.layout.hw_m_b_2;
    }
}
