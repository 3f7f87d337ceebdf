/*
 * Opens the password change screen with a title from the string resources and change type 10. It
 * does so only when the gesture lock activity's gestureType is 2 or 3; any other type ignores the
 * tap.
 */
package com.pelnero.application.mine;

import android.content.Intent;
import android.view.View;

import com.pelnero.application.R;
import com.pelnero.application.signinregister.ChangePassActivity;

final class GestureLockChangePassListener implements View.OnClickListener {
    final GestureLockActivity activity;

    GestureLockChangePassListener(GestureLockActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(View view) {
        if(this.activity.gestureType == 3 ||
                this.activity.gestureType == 2) {
            Intent intent = new Intent(this.activity, ChangePassActivity.class);
            intent.putExtra("ezuabo_extra_tittle", this.activity.getResources().getString(R.string.pelnero_setting_tranpass_change));
            intent.putExtra("ezuabo_changepass_type", 10);
            this.activity.startActivity(intent);
        }
    }
}
