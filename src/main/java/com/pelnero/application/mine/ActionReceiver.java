package com.pelnero.application.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Listens for action_928 broadcasts and asks the mine tab to refresh. MineFragment registers it
 * in onCreate and unregisters it in onDestroy. Null intents and other actions are ignored.
 */
final class ActionReceiver extends BroadcastReceiver {
    final MineFragment owner;
    ActionReceiver(MineFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null && "action_928".equals(intent.getAction())) {
            owner.refreshUserInfo();
        }
    }
}
