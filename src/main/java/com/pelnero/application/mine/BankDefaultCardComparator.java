/*
 * Orders bank cards so that a higher default_card flag comes first, which puts the default card at
 * the top.
 */
package com.pelnero.application.mine;

import com.pelnero.application.bean.SaftetyBean.Bank;

import java.util.Comparator;

final class BankDefaultCardComparator implements Comparator<Bank> {
    final SafeCenterBankFragment fragment;

    BankDefaultCardComparator(SafeCenterBankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int compare(Bank one, Bank other) {
        // The flags are compared as text, other against one, which sorts them in descending order:
        // with one = 1 and other = 0, "0".compareTo("1") is below 0, so one sorts first.
        String otherFlag = "" + other.default_card;
        String oneFlag = "" + one.default_card;
        return otherFlag.compareTo(oneFlag);
    }
}
