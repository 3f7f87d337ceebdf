/*
 * Handles a tap on one bank card row, acting by the owning activity's changeType. In mode 122 it
 * flags only the tapped card and, if that card allows recharge, opens the recharge screen with the
 * card. In mode 123 it opens the withdraw screen with the card's id, name and number unless
 * promptIfBankInfoIncomplete returns true. In any other mode it makes the tapped card the only
 * default and refreshes the list. Each path reads and writes the activity's cardList and
 * selectedCard, which ChangeDeaultCardAdapter also uses.
 */
package com.pelnero.application.mine;

import android.content.Intent;
import android.view.View;

import com.pelnero.application.investment.WithDrawActivity;
import com.pelnero.application.recharge.RechargeAddMoneyActivity;

final class BankCardClickListener implements View.OnClickListener {
    /**
     * Index into the activity's cardList for the row this listener was made for; the adapter makes
     * a new listener on every bind.
     */
    private int position;
    final ChangeDeaultCardAdapter adapter;

    public BankCardClickListener(ChangeDeaultCardAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    public final void onClick(View view) {
        Intent intent = new Intent();
        int i;
        if(this.adapter.activity.changeType == 122) {
            // Clears every flag first, so at most one card ends flagged; a tapped card with
            // allow_recharge 0 leaves no card flagged.
            for(i = 0; i < this.adapter.activity.cardList.size(); ++i) {
                this.adapter.activity.cardList.get(i).flag = 0;
            }

            if(this.adapter.activity.cardList.get(this.position).allow_recharge != 0) {
                this.adapter.activity.selectedCard = this.adapter.activity.cardList
                        .get(this.position);
                this.adapter.activity.selectedCard.flag = 1;
                intent.setClass(this.adapter.activity, RechargeAddMoneyActivity.class);
                intent.putExtra("bank", this.adapter.activity.selectedCard);
                intent.putExtra("ischange_bank", 111);
                this.adapter.activity.startActivity(intent);
            }
        }else if(this.adapter.activity.changeType == 123) {
            // In mode 123 the card becomes selectedCard even if promptIfBankInfoIncomplete then
            // blocks the withdraw screen.
            this.adapter.activity.selectedCard = this.adapter.activity.cardList.get(this.position);
            if(!ChangeDeaultCardActivity.promptIfBankInfoIncomplete(this.adapter.activity)) {
                intent.setClass(this.adapter.activity, WithDrawActivity.class);
                intent.putExtra("extra_bank_id", this.adapter.activity.selectedCard.id);
                intent.putExtra("extra_bank_name", this.adapter.activity.selectedCard.bank_name);
                intent.putExtra("extra_bank_num", this.adapter.activity.selectedCard.bank_num);
                this.adapter.activity.startActivity(intent);
            }
        }else {
            // Resets default_card on every card so that afterwards only the tapped card holds 1.
            for(i = 0; i < this.adapter.activity.cardList.size(); ++i) {
                this.adapter.activity.cardList.get(i).default_card = 0;
            }

            this.adapter.activity.cardAdapter.notifyDataSetChanged();
            this.adapter.activity.selectedCard = this.adapter.activity.cardList.get(this.position);
            this.adapter.activity.selectedCard.default_card = 1;
        }
    }
}
