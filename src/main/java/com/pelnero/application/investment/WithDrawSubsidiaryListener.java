package com.pelnero.application.investment;

import android.widget.Toast;

import com.android.volley.Response;
import com.pelnero.application.R;
import com.pelnero.application.bean.MyCapitalSubsidiary;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.utils.AppUtils;

/**
 * Loads the withdrawal limits and fees into the activity.
 */
final class WithDrawSubsidiaryListener implements Response.Listener<DataObject<MyCapitalSubsidiary>> {
    final WithDrawActivity activity;

    WithDrawSubsidiaryListener(WithDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(DataObject<MyCapitalSubsidiary> data) {
        AppUtils.dismissLoading();
        this.activity.capitalInfo = data.getData();
        // A missing payload would make every later limit check dereference null. So the user is
        // told, the screen closes, and bindCapitalInfo is never reached.
        if (this.activity.capitalInfo == null) {
            Toast.makeText(this.activity.getApplicationContext(), R.string.withdraw_info_faile, Toast.LENGTH_SHORT).show();
            this.activity.finish();
            return;
        }
        this.activity.bindCapitalInfo();
    }
}
