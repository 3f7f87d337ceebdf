/*
 * Handles a tap in the shared province/city picker list of the add-bank screen. The activity's
 * isCitySelection flag decides whether the position indexes cityList or the province list, so the
 * flag must match the list the picker currently shows.
 */
package com.pelnero.application.mine;

import android.view.View;
import android.widget.AdapterView;

import com.pelnero.application.R;
import com.pelnero.application.bean.ProvinceBean;

/**
 * 省市信息选择
 */
final class AddBankProvinceItemClickListener implements AdapterView.OnItemClickListener {
    final AddBankActivity activity;

    AddBankProvinceItemClickListener(AddBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.isCitySelection) {
            ProvinceBean.ProvinceContent content = activity.cityList.get(position);
            activity.citySelector.setText(content.text);
        } else {
            ProvinceBean.ProvinceContent content = activity.provinceBean.province.get(position);
            activity.provinceSelector.setText(content.text);
            // Loads the cities for the chosen province id, then clears the city text and restores
            // its hint so a city picked under the previous province is not kept.
            AddBankActivity.loadCityList(activity, content.id);
            activity.citySelector.setText("");
            activity.citySelector.setHint(R.string.pls_select);
        }
    }
}
