/*
 * Shows one paged list of the user's borrow projects, picked by the type read from its arguments,
 * inside a load-more view. loadBorrowList sends the current page and increments page at once.
 * BorrowListResponseListener stores the reply in data and calls refreshList, which builds the
 * adapter for a first page and appends later pages; both listeners step page back on failure. A
 * null data means no page has loaded. Tapping a readable row opens the detail screen, and coming
 * back from it with a project id restarts from page 1.
 */
package com.pelnero.application.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.pelnero.application.R;
import com.pelnero.application.base.BaseFragment;
import com.pelnero.application.bean.BorrowListBean;
import com.pelnero.application.investment.RedeemDetailsActivity;
import com.pelnero.application.network.ApiClient;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.view.LoadMoreListener;
import com.pelnero.application.view.UpToRefreshView;

import java.lang.reflect.Type;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BorrowListFragment extends BaseFragment
        implements AdapterView.OnItemClickListener, LoadMoreListener {
    private ListView listView;
    UpToRefreshView refreshView;
    BorrowListBean data;
    /**
     * Next page number to request; incremented when sending and decremented by the listeners on
     * failure.
     */
    int page;
    int type;
    /**
     * Page count taken from the first page's reply; onLoadMore stops requesting once page exceeds
     * it.
     */
    private int totalPages;
    /**
     * The first page's own list object, with later pages appended into it.
     */
    List<BorrowListBean.Borrow> items;
    Response.Listener<DataObject<BorrowListBean>> successListener;
    Response.ErrorListener errorListener;
    private BorrowListAdapter adapter;
    DecimalFormat integerFormat;
    DecimalFormat twoDecimalFormat;
    DecimalFormat oneDecimalFormat;
    /**
     * Null until onActivityCreated; the listeners check it before use.
     */
    HasCastProjectActivity activity;

    public BorrowListFragment() {
        super();
        this.page = 1;
        this.successListener = new BorrowListResponseListener(this);
        this.errorListener = new BorrowListErrorListener(this);
        this.integerFormat = new DecimalFormat("#");
        this.twoDecimalFormat = new DecimalFormat("#.##");
        this.oneDecimalFormat = new DecimalFormat("#.#");
    }

    /**
     * The subclass constructors set type through this override; a bundle without code_name gives
     * type 0.
     */
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        this.type = bundle.getInt("code_name");
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.activity = ((HasCastProjectActivity) this.getActivity());
    }

    protected final View createContentView() {
        return this.inflater.inflate(R.layout.fragment_borrow_list, null);
    }

    protected final void initContentView() {
        this.loadBorrowList();
        this.refreshView = ((UpToRefreshView) this.findView(R.id.borrow_list_uptorefreshview));
        this.refreshView.setLoadMoreListener(this);
        this.listView = ((ListView) this.findView(R.id.borrow_list));
        this.listView.setOnItemClickListener(this);
        // The integer and one-decimal formats truncate, so 99999.9 shows 99999; the two-decimal
        // format keeps DecimalFormat's default half-even rounding.
        this.integerFormat.setRoundingMode(RoundingMode.DOWN);
        this.oneDecimalFormat.setRoundingMode(RoundingMode.DOWN);
    }

    public final void loadBorrowList() {
        ApiClient apiClient = ApiClient.getInstance();
        Type responseType = new BorrowListResponseType(this).getType();
        Map<String, String> params = new HashMap<String, String>();
        // Page 1 is sent and page becomes 2 before any reply arrives.
        int page = this.page;
        this.page = page + 1;
        params.put("page", page + "");
        params.put("type", this.type + "");
        apiClient.doRequest("member/borrow", params, responseType, this.successListener, this.errorListener);
    }

    /**
     * Asks for page 1 again while no page has loaded. page is 1 only when no request is in flight,
     * so a first request still running is not sent twice.
     */
    public final void reload() {
        if (this.data == null && this.page == 1) {
            this.loadBorrowList();
        }
    }

    @Override
    public final void onRetry() {
        // The dialog is dismissed by AppUtils.dismissLoading in either listener.
        AppUtils.showLoading(this.activity, "", true);
        this.loadBorrowList();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the detail screen with a project id reloads from page 1.
        if((requestCode == 988) && (resultCode == Activity.RESULT_OK)) {
            // -1 means no id came back. Clearing data makes the next reply rebuild the adapter as
            // a first page instead of appending to it.
            if(data != null && data.getIntExtra("extra_project_id", -1) != -1) {
                    if(this.data != null) {
                        this.data.list.clear();
                        this.data = null;
                    }

                    this.page = 1;
                    this.loadBorrowList();

            }
        }
    }

    protected final void refreshList(boolean isLoadMore) {
            if(isLoadMore) {
                // data now holds only the latest page, whose rows are added to items.
                this.items.addAll(this.data.list);
                this.adapter.notifyDataSetChanged();
            }else {
                // total_page is read only from a first-page reply.
                this.totalPages = this.data.total_page;
                this.items = this.data.list;
                this.adapter = new BorrowListAdapter(this);
                this.listView.setAdapter(this.adapter);
            }

            this.refreshView.finishRefreshing();
    }

    public final void onLoadMore() {
        // page already names the next page: with totalPages 3 and pages 1 and 2 loaded, page is 3
        // and one more request goes out; after page 3 loads, page is 4 and the no-more toast
        // shows.
        if(this.page <= this.totalPages) {
            this.loadBorrowList();
        }else {
            this.refreshView.finishRefreshing();
            Toast.makeText(this.getActivity(), R.string.borrowlist_no_more_info, Toast.LENGTH_SHORT).show();
        }
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BorrowListBean.Borrow borrow = this.items.get(position);
        // Rows the server marks as not readable show its message instead. The detail screen is
        // opened for result 988 so that onActivityResult can reload.
        if(borrow.is_read_detail) {
            Intent intent = new Intent();
            intent.setClass(this.getActivity(), RedeemDetailsActivity.class);
            intent.putExtra("extra_project_id", borrow.id);
            intent.putExtra("exter_project_extraicon", borrow.extra_icon);
            this.startActivityForResult(intent, 988);
        }else {
            AppUtils.showToast(borrow.message);
        }
    }
}
