/*
 * Shows the signed-in member's deal records page by page in a list, fetching each page from the
 * "member/deals" endpoint through ApiClient with a page parameter. onCreate sends the first
 * request, the pull-up view asks for more through onLoadMore, and updateList either builds the
 * list from the response held in dealsBean or appends it to what is already shown. currentPage
 * always holds the next page to ask for, and totalPages, read from the first response, decides
 * when loading stops.
 */
package com.pelnero.application.mine;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.pelnero.application.R;
import com.pelnero.application.base.PelneRoTitleActivity;
import com.pelnero.application.bean.DealsBean;
import com.pelnero.application.bean.DealsBean.Deal;
import com.pelnero.application.network.ApiClient;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.view.UpToRefreshView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class DealsRecordActivity extends PelneRoTitleActivity implements com.pelnero.application.view.LoadMoreListener {

    UpToRefreshView refreshView;
    private ListView listView;
    DealsBean dealsBean;
    List<Deal> deals;
    private DealsRecordAdapter adapter;
    private int totalPages;
    /**
     * Next page to request. It starts at 1, and loadDeals post-increments it, so after the first
     * request it is 2.
     */
    int currentPage = 1;

    Listener<DataObject<DealsBean>> successListener = new DealsResponseListener(this);
    ErrorListener errorListener = new DealsErrorListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deals_record);
        setTitle(R.string.my_deal_title);
        hideRightArea();
        refreshView = (UpToRefreshView) findViewById(R.id.deals_lr_up_view);
        listView = (ListView) findViewById(R.id.deals_record_lv);
        refreshView.setLoadMoreListener(this);
        AppUtils.showLoading(this, "", true);
        loadDeals();
    }

    private void loadDeals() {
        ApiClient apiClient = ApiClient.getInstance();
        Type type = new DealsResponseType(this).getType();
        HashMap<String, String> params = new HashMap<String, String>();
        // The post-increment sends the current value and advances the counter in one step; for
        // example, page=1 is sent and currentPage becomes 2.
        params.put("page", "" + currentPage++);
        apiClient.doRequest("member/deals", params, type, successListener, errorListener);
    }

    @Override
    public final void onRightAreaClick() {
    }

    @Override
    public final void onRetry() {
        AppUtils.showLoading(this, "", true);
        loadDeals();
    }

    @Override
    public final void onLoadMore() {
        // 上拉加载更多  判断总页面与当前的页面 即可
        if (currentPage > totalPages) {
            // Reached once every page has been requested: with totalPages 3, loading pages 1 to 3
            // leaves currentPage at 4. The indicator is stopped here because no request will end
            // it.
            refreshView.finishRefreshing();
            Toast.makeText(getApplicationContext(), R.string.no_more_data, Toast.LENGTH_SHORT).show();
        } else {
            loadDeals();
        }
    }

    protected final void updateList(boolean isReload) {
        if (isReload) {
            // Later pages are appended into the list the adapter already shows, so a notify is
            // enough. deals and adapter are set only by the non-reload branch, so that branch must
            // run first.
            deals.addAll(dealsBean.list);
            adapter.notifyDataSetChanged();
        } else {
            // totalPages is taken only from the first response.
            totalPages = dealsBean.total_page;
            deals = dealsBean.list;
            adapter = new DealsRecordAdapter(this);
            listView.setAdapter(adapter);
        }
        // Runs on both paths so the pull-up indicator stops after each update.
        refreshView.finishRefreshing();
    }
}
