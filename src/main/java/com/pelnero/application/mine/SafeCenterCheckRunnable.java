package com.pelnero.application.mine;

import com.pelnero.application.R;

final class SafeCenterCheckRunnable implements Runnable {
    final SafeCenterActivity owner;

    SafeCenterCheckRunnable(SafeCenterActivity safeCenterActivity) {
        owner = safeCenterActivity;
    }

    @Override
    public final void run() {
        // startPosition 0 to 3 checks the real-name, phone, bank-card or payment-password tab
        // (the bank tab's radio id keeps its old name). Any other value checks nothing.
        switch (owner.startPosition) {
            case 0:
                owner.tabGroup.check(R.id.real_name_authentication);
                break;
            case 1:
                owner.tabGroup.check(R.id.phone_after_realname_authentication);
                break;
            case 2:
                owner.tabGroup.check(R.id.change_login_password_activity);
                break;
            case 3:
                owner.tabGroup.check(R.id.change_payment_password_control);
                break;
        }
    }
}
