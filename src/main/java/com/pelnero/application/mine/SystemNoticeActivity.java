/*
 * Paged list of notices from member/notice. The handler fields process replies and call
 * updateList: the first page builds the adapter and later pages are appended. Load more stops once
 * currentPage passes totalPages. A click toggles a notice's expansion; an unread one is marked
 * read locally and through member/readnotice, and RESULT_OK is set.
 */
package com.pelnero.application.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.pelnero.application.R;
import com.pelnero.application.base.PelneRoTitleActivity;
import com.pelnero.application.bean.NoticeBean;
import com.pelnero.application.network.ApiClient;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.view.LoadMoreListener;
import com.pelnero.application.view.UpToRefreshView;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

/**
 * 系统消息。点击一条消息展开或收起内容，未读消息点击后标记为已读，并以 RESULT_OK 返回，
 * 让个人中心刷新消息图标。上拉加载下一页。
 */
public class SystemNoticeActivity extends PelneRoTitleActivity implements LoadMoreListener,
        AdapterView.OnItemClickListener {

    UpToRefreshView refreshView;
    private ListView listView;
    NoticeBean noticeBean;
    List<NoticeBean.Notice> notices;
    private NoticeAdapter adapter;
    /**
     * Taken only from the first page's reply.
     */
    private int totalPages;
    int unreadCount;
    int totalNotices;
    /**
     * One-based number of the next page to request.
     */
    int currentPage = 1;
    /** send_time 的格式 */
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /** 列表中显示的日期 */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    Listener<DataObject<NoticeBean>> successListener = new SystemNoticeResponseHandler(this);
    ErrorListener errorListener = new SystemNoticeErrorHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_notice);
        setTitle(R.string.title_system_notice);
        hideRightArea();
        refreshView = (UpToRefreshView) findViewById(R.id.notice_lr_up_view);
        listView = (ListView) findViewById(R.id.lv_notice);
        refreshView.setLoadMoreListener(this);
        listView.setOnItemClickListener(this);
        // Shown before the first load only; later pages rely on the pull view.
        AppUtils.showLoading(this, "", true);
        loadNotices();
    }

    private void loadNotices() {
        Type type = new NoticeBeanTypeToken(this).getType();
        HashMap<String, String> params = new HashMap<String, String>();
        // currentPage always holds the next page; both handlers step it back on failure.
        params.put("page", "" + currentPage++);
        // Example: the first call sends page=1 and leaves currentPage at 2.
        ApiClient.getInstance().doRequest("member/notice", params, type, successListener, errorListener);
    }

    @Override
    public final void onRightAreaClick() {
    }

    @Override
    public final void onRetry() {
        // Reloads whatever page currentPage holds.
        AppUtils.showLoading(this, "", true);
        loadNotices();
    }

    @Override
    public final void onLoadMore() {
        // Example: with total_page 3, once pages 1 to 3 are loaded currentPage is 4, so only the
        // indicator closes and a toast is shown.
        if (currentPage > totalPages) {
            refreshView.finishRefreshing();
            Toast.makeText(getApplicationContext(), R.string.no_more_data, Toast.LENGTH_SHORT).show();
        } else {
            loadNotices();
        }
    }

    /**
     * false: the first page replaces the list and builds the adapter. true: later pages are
     * appended.
     */
    final void updateList(boolean more) {
        if (more) {
            // Appends to the first page's list object, which the adapter was built with.
            notices.addAll(noticeBean.list);
            adapter.notifyDataSetChanged();
        } else {
            totalPages = noticeBean.total_page;
            notices = noticeBean.list;
            adapter = new NoticeAdapter(this);
            listView.setAdapter(adapter);
        }
        // Done in both branches so the pull indicator always closes.
        refreshView.finishRefreshing();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NoticeBean.Notice notice = notices.get(position);
        // Toggled on every click, read or not, so a second click collapses it.
        notice.isClick = !notice.isClick;
        // 未读消息标记为已读
        if (notice.status == 0) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("id", "" + notice.id);
            Type type = new SystemNoticeStringTypeToken(this).getType();
            ApiClient.getInstance().doRequest("member/readnotice", params, type,
                    new SystemNoticeMessageHandler(this), new SystemNoticeErrorMessageHandler(this));
            // Marked read without waiting for the reply; only status 0 is counted, so unreadCount
            // drops once per notice.
            notice.status = 1;
            unreadCount--;
            setResult(RESULT_OK);
        }
        // Always redraws, since expansion changed even for read notices.
        adapter.notifyDataSetChanged();
    }
}
