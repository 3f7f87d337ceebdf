/*
 * Captures the full generic type, a map from string keys to lists of province entries, so Gson can
 * parse province data without losing the element type to erasure.
 */
package com.pelnero.application.mine;

import com.pelnero.application.bean.ProvinceBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 用于在字符串解析的时候代替泛型的Object依据类型的Class
 */
final class AddBankProvinceTypeToken extends TypeToken<HashMap<String, ArrayList<ProvinceBean.ProvinceContent>>> {
    final AddBankActivity activity;

    AddBankProvinceTypeToken(AddBankActivity activity) {
        this.activity = activity;
    }
}
