/*
 * Borrow list fixed to type 1: its constructor passes code_name 1 through setArguments.
 */
package com.pelnero.application.mine;

import android.os.Bundle;

public final class BorrowListType1Fragment extends BorrowListFragment {

    public BorrowListType1Fragment() {
        super();
        Bundle bundle = new Bundle();
        bundle.putInt("code_name", 1);
        this.setArguments(bundle);
    }
}
