/*
 * Gson type token whose subclass keeps DataObject<List<InvestmentBean>> readable at run time, so
 * getType() returns the full generic type used for parsing.
 */
package com.pelnero.application.ui;

import com.pelnero.application.bean.InvestmentBean;
import com.pelnero.application.network.DataObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class InvestmentListTypeToken extends TypeToken<DataObject<List<InvestmentBean>>> {
    final InvestmentListFragment owner;

    InvestmentListTypeToken(InvestmentListFragment owner) {
        this.owner = owner;
    }
}
