/*
 * Gson TypeToken subclass that keeps the generic type DataObject<NoticeBean> at runtime, for
 * parsing a notice page reply.
 */
package com.pelnero.application.mine;

import com.pelnero.application.bean.NoticeBean;
import com.pelnero.application.network.DataObject;
import com.google.gson.reflect.TypeToken;

final class NoticeBeanTypeToken extends TypeToken<DataObject<NoticeBean>> {
    final SystemNoticeActivity owner;

    NoticeBeanTypeToken(SystemNoticeActivity systemNoticeActivity) {
        owner = systemNoticeActivity;
    }
}
