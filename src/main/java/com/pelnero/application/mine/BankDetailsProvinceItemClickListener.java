/*
 * Handles a tap in the shared province/city picker of the bank details screen. The activity's
 * isCitySelection flag decides whether the position indexes cityList or the province list, so the
 * flag must match the list on screen.
 */
package com.pelnero.application.mine;

import android.view.View;
import android.widget.AdapterView;

import com.pelnero.application.R;
import com.pelnero.application.bean.ProvinceBean;

/**
 * 省市信息选择
 */
final class BankDetailsProvinceItemClickListener implements AdapterView.OnItemClickListener {
    final BankDetailsActivity activity;

    BankDetailsProvinceItemClickListener(BankDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.isCitySelection) {
            ProvinceBean.ProvinceContent content = activity.cityList.get(position);
            activity.cityInput.setText(content.text);
        } else {
            ProvinceBean.ProvinceContent content = activity.province.province.get(position);
            activity.provinceInput.setText(content.text);
            // Loads the cities of the chosen province id, then clears the city field and restores
            // its hint so a city from the earlier province is dropped.
            BankDetailsActivity.loadCityList(activity, content.id);
            activity.cityInput.setText("");
            activity.cityInput.setHint(R.string.pls_select);
        }
    }
}
