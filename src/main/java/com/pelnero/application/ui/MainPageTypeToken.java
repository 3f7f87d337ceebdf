/*
 * Subclassing TypeToken keeps the generic type DataObject<MainPageBean>, which loadProductList
 * reads with getType for the product/index request.
 */
package com.pelnero.application.ui;

import com.pelnero.application.bean.MainPageBean;
import com.pelnero.application.network.DataObject;
import com.google.gson.reflect.TypeToken;

final class MainPageTypeToken extends TypeToken<DataObject<MainPageBean>> {

    final HomeFragment fragment;

    MainPageTypeToken(final HomeFragment fragment) {
        this.fragment = fragment;
    }
}
