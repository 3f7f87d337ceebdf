/*
 * Compares two bank cards only on their allow_recharge values turned into strings.
 */
package com.pelnero.application.mine;

import com.pelnero.application.bean.SaftetyBean;

import java.util.Comparator;

// Orders banks by allow_recharge, compared as text, in descending order.
final class BankRechargeComparator implements Comparator<SaftetyBean.Bank> {
    final ChangeDeaultCardActivity activity;

    BankRechargeComparator(ChangeDeaultCardActivity activity) {
        super();
        this.activity = activity;
    }

    public final int compare(SaftetyBean.Bank first, SaftetyBean.Bank second) {
        // Text order, not numeric order: a value of 9 sorts ahead of 10.
        return ("" + second.allow_recharge).compareTo("" + first.allow_recharge);
    }
}
