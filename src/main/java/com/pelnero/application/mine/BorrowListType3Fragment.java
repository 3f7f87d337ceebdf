/*
 * Borrow list fixed to type 3: its constructor passes code_name 3 through setArguments.
 */
package com.pelnero.application.mine;

import android.os.Bundle;

public final class BorrowListType3Fragment extends BorrowListFragment {

    public BorrowListType3Fragment() {
    	super();
    	Bundle bundle = new Bundle();
        bundle.putInt("code_name", 3);
        this.setArguments(bundle);
    }
}
