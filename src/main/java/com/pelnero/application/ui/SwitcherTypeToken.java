/*
 * Subclassing TypeToken keeps the generic type DataObject<SwitcherBean>, which loadProductList
 * reads with getType for the service/switcher request.
 */
package com.pelnero.application.ui;

import com.pelnero.application.bean.SwitcherBean;
import com.pelnero.application.network.DataObject;
import com.google.gson.reflect.TypeToken;

final class SwitcherTypeToken extends TypeToken<DataObject<SwitcherBean>> {

    final HomeFragment fragment;

    SwitcherTypeToken(final HomeFragment fragment) {
        this.fragment = fragment;
    }
}
