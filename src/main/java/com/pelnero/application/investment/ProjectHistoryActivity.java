/*
 * Lists past projects page by page from product/history. loadHistory sends the current page number
 * with the listener fields. The static refreshList either refreshes the existing adapter after a
 * load-more or builds a new InvestmentAdapter for a first load or retry. onLoadMore advances page
 * and stops with a toast once it passes totalPages. Tapping an item opens ProjectDetailsActivity
 * when the item allows it and otherwise shows the item's message; tapping the empty view retries
 * the current page.
 */
package com.pelnero.application.investment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.pelnero.application.R;
import com.pelnero.application.base.PelneroBaseActivity;
import com.pelnero.application.bean.InvHistoryBean;
import com.pelnero.application.bean.InvestmentBean;
import com.pelnero.application.network.ApiClient;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.view.LoadMoreListener;
import com.pelnero.application.view.UpToRefreshView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 历史项目列表
 *
 */
public class ProjectHistoryActivity extends PelneroBaseActivity implements
        android.view.View.OnClickListener, AdapterView.OnItemClickListener,  LoadMoreListener {

    /**
     * ----------------------------------------- 页面静态数据相关
     * -----------------------------------
     */
    ListView historyList;
    /**
     * onItemClick reads items from this list by position.
     */
    List<InvestmentBean> investments;
    InvestmentAdapter adapter;
    LayoutInflater inflater;
    UpToRefreshView refreshView;
    private TextView titleView;
    private View emptyView;
    ImageLoader imageLoader;

    /**
     * ----------------------------------------- 页面网络数据请求相关
     * -----------------------------------
     */
    int page = 1;
    Response.ErrorListener errorListener = new ProjectHistoryErrorListener(this);
    /**
     * 0 means the page count is not known yet, which skips the last-page check in onLoadMore.
     */
    int totalPages = 0;
    Response.Listener<DataObject<InvHistoryBean>> successListener = new ProjectHistoryResponseListener(this);

    /* 数据返回后刷新列表 */
    static void refreshList(ProjectHistoryActivity activity, boolean loadMore) {
        AppUtils.dismissLoading();
        // Load-more keeps the adapter and stops the refresh indicator; a first load or a retry
        // swaps in a new adapter instead.
        if (loadMore) {
            activity.adapter.notifyDataSetChanged();
            activity.refreshView.finishRefreshing();
        } else {
            activity.adapter = new InvestmentAdapter(activity);
            activity.historyList.setAdapter(activity.adapter);
            activity.adapter.notifyDataSetChanged();
        }
    }

    /**
     * ----------------------------------------- 界面生命周期事件
     * -----------------------------------
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hd_project_history);

        // The spinner is shown before the first request; refreshList dismisses it.
        AppUtils.showLoading(ProjectHistoryActivity.this,"",true);

        emptyView = findViewById(R.id.empty_view);
        inflater = LayoutInflater.from(this);
        titleView = (TextView) findViewById(R.id.titleView);
        titleView.setText(R.string.title_history_project);

        historyList = (ListView) findViewById(R.id.project_history_list);
        refreshView = (UpToRefreshView) findViewById(R.id.invest_history_list);

        /* 开启网络请求 */
        loadHistory();

        emptyView.setOnClickListener(this);
        historyList.setOnItemClickListener(this);
        refreshView.setLoadMoreListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.back_title).setOnClickListener(this);

        imageLoader = ImageLoader.getInstance(this);

    }

    private void loadHistory() {
        ApiClient client = ApiClient.getInstance();

        Type type = new ProjectHistoryTypeToken(this)
                .getType();
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", "" + page);
        client.doRequest("product/history", map, type, successListener,
                errorListener);
    }

    /* 下拉刷新错误 UI */
    public final void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
    }

    public final void hideEmpty() {
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        InvestmentBean item = investments.get(position);

        /** 友盟统计_项目列表点击 */
        MobclickAgent.onEvent(this, item.model);
        if (item.is_read_detail) {
            Intent intent = new Intent();
            // These are the same extra keys that ProjectDetailsActivity reads in onCreate.
            intent.putExtra("extra_project_id", item.id);
            intent.putExtra("exter_project_extraicon", item.extra_icon);
            intent.setClass(this, ProjectDetailsActivity.class);
            startActivity(intent);
        } else {
            // Items closed to details show their own message instead.
            AppUtils.showToast(item.message);
        }
    }

    @Override
    public final void onLoadMore() {
        page++;

        // With totalPages 3, a load-more from page 3 raises page to 4, shows the last-page toast
        // and ends the indicator without a request; page keeps growing on later attempts.
        if (totalPages > 0 && page > totalPages) {
            Toast.makeText(getApplicationContext(),
                    R.string.hint_last_page_of_invest, Toast.LENGTH_SHORT)
                    .show();
            refreshView.finishRefreshing();
        } else {
            loadHistory();
        }
    }

    @Override
    public void onBackPressed() {
        // The back key closes with the same exit animation as the back controls.
        finishWithBack();
    }

    private void finishWithBack() {
        finish();
        AppUtils.applyExitAnimation(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
            case R.id.back_title:
                finishWithBack();
                break;
            case R.id.empty_view:
                // Retries the same page number with the spinner shown.
                AppUtils.showLoading(this,"",true);
                loadHistory();
                break;
            default:
                break;
        }
    }

}
