/*
 * BorrowListFragment whose only change is the argument code_name set to 2 in the constructor.
 */
package com.pelnero.application.mine;

import android.os.Bundle;

public final class InvestmentFragment extends BorrowListFragment {
    public InvestmentFragment() {
        Bundle bundle = new Bundle();
        bundle.putInt("code_name", 2);
        setArguments(bundle);
    }
}
