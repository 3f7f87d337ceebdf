/*
 * Gson TypeToken subclass that keeps the full generic type DataObject<List<BankListBean>> at
 * runtime, for parsing the bank list reply.
 */
package com.pelnero.application.mine;

import com.pelnero.application.bean.BankListBean;
import com.pelnero.application.network.DataObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class BankListTypeToken extends TypeToken<DataObject<List<BankListBean>>> {
    final AddBankActivity owner;

    BankListTypeToken(AddBankActivity addBankActivity) {
        owner = addBankActivity;
    }
}
