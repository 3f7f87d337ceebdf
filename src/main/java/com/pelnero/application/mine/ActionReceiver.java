package com.pelnero.application.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Listens for action_928 broadcasts and asks the owning tab host to refresh. Null intents and
 * other actions are ignored.
 */
final class ActionReceiver extends BroadcastReceiver {
    final MineTabHost owner;
    ActionReceiver(MineTabHost owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null && "action_928".equals(intent.getAction())) {
            owner.refreshMine();
        }
    }
}
