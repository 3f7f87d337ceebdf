/*
 * Shows a project's three HTML introduction texts and its paged investment records under four
 * radio tabs. showDetails stores the bean, lays out the first text and checks the first tab. A tab
 * change goes through onCheckedChanged or onClick either to showTab, which shows the scroll view
 * and rebuilds the justified text, or to showRecords, which shows the record list and wires
 * RecordAdapter and load-more once. onLoadMore requests later record pages, and
 * ProjectRecordSuccessListener and ProjectRecordErrorListener update records, nextPage and
 * refreshView through the shared fields. showDetails must run before any tab is shown, because
 * every tab path reads project.
 */
package com.pelnero.application.investment;

import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.pelnero.application.R;
import com.pelnero.application.base.BaseFragment;
import com.pelnero.application.bean.ProjectDetailsBean;
import com.pelnero.application.network.ApiClient;
import com.pelnero.application.utils.DisplayUtil;
import com.pelnero.application.view.LoadMoreListener;
import com.pelnero.application.view.TextLayoutHelper;
import com.pelnero.application.view.TextViewJustify;
import com.pelnero.application.view.UpToRefreshView;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ProjectDetailsFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, LoadMoreListener {
    private TextViewJustify introView;
    private ProjectDetailsBean project;
    private RadioGroup tabGroup;
    private RadioButton tabFirst;
    private RadioButton tabSecond;
    private RadioButton tabThird;
    private ScrollView contentScroll;
    private RelativeLayout recordContainer;
    private ListView recordList;
    RecordAdapter recordAdapter;
    /**
     * Holds the list RecordAdapter displays. showRecords points it at project.record.list, and the
     * success listener appends later pages to it.
     */
    List<ProjectDetailsBean.RecordItem> records;
    UpToRefreshView refreshView;
    private TextLayoutHelper textLayout;
    /**
     * Page 1 arrives inside the project bean, so the first load-more request asks for page 2. It
     * is raised before each request and lowered again by the listeners when a request fails.
     */
    int nextPage = 2;
    /**
     * Set from project.record.pages in showRecords and stays 0 until then.
     */
    private int totalPages = 0;
    /**
     * RecordAdapter uses this to show amounts with two decimals, e.g. 1234.5 becomes "1234.50".
     */
    DecimalFormat moneyFormat = new DecimalFormat("0.00");
    /**
     * -1 matches no tab index, so the first showTab call always builds its text layout.
     */
    private int currentTab = -1;

    @Override
    protected final View createContentView() {
        return this.inflater.inflate(R.layout.project_details_fragment2, null);
    }

    @Override
    protected final void initContentView() {
        this.contentScroll = (ScrollView) findView(R.id.content_scroll);
        this.recordContainer = (RelativeLayout) findView(R.id.record_container);
        this.recordList = (ListView) findView(R.id.record_list);
        this.introView = (TextViewJustify) findView(R.id.project_introduction);
        this.tabGroup = (RadioGroup) findView(R.id.project_tabs);
        this.tabFirst = (RadioButton) findView(R.id.tab_first);
        this.tabSecond = (RadioButton) findView(R.id.tab_second);
        this.tabThird = (RadioButton) findView(R.id.tab_third);
        this.refreshView = (UpToRefreshView) findView(R.id.load_more_view);
        // tab_four gets no click listener here, so it reaches showRecords only through
        // onCheckedChanged.
        this.tabFirst.setOnClickListener(this);
        this.tabSecond.setOnClickListener(this);
        this.tabThird.setOnClickListener(this);
        this.recordContainer.setVisibility(View.GONE);
        this.contentScroll.setVisibility(View.VISIBLE);
        this.tabGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.records != null) {
            this.records.clear();
            this.records = null;
            this.project = null;
        }
    }

    public final void showDetails(ProjectDetailsBean info) {
        this.project = info;
        if (this.textLayout != null) {
            this.textLayout = null;
        }
        // Laid out for the screen width less 20dp, half the screen height and 14dp text. It is
        // built here as well as in showTab because RadioGroup.check fires no change when the first
        // tab is already checked, and showTab skips a tab equal to currentTab.
        this.textLayout = new TextLayoutHelper(Html.fromHtml(this.project.info.xm1).toString(), DisplayUtil.screenWidth - DisplayUtil.dpToPx(20.0f), DisplayUtil.screenHeight / 2, DisplayUtil.dpToPx(14.0f), getResources().getColor(R.color.text_gray_hard));
        this.introView.setContent(this.textLayout.getLines(), this.textLayout);
        // On the first call this fires onCheckedChanged and then showTab(0), since currentTab is
        // still -1.
        this.tabGroup.check(R.id.tab_first);
    }

    private void showTab(int id) {
        this.contentScroll.setVisibility(View.VISIBLE);
        this.recordContainer.setVisibility(View.GONE);
        String intro = "";
        // Any other id leaves the text empty; the callers pass only 0 to 2.
        switch (id) {
            case 0:
                intro = this.project.info.xm1;
                break;
            case 1:
                intro = this.project.info.xm2;
                break;
            case 2:
                intro = this.project.info.xm3;
                break;
        }
        // A tap on a radio button reaches both onClick and onCheckedChanged, and this guard makes
        // the second call skip the relayout.
        if (this.currentTab != id) {
            if (this.textLayout != null) {
                this.textLayout = null;
            }
            this.textLayout = new TextLayoutHelper(Html.fromHtml(intro).toString(), DisplayUtil.screenWidth - DisplayUtil.dpToPx(20.0f), DisplayUtil.screenHeight / 2, DisplayUtil.dpToPx(14.0f), getResources().getColor(R.color.text_gray_hard));
            this.introView.setContent(this.textLayout.getLines(), this.textLayout);
            this.currentTab = id;
        }
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.tab_first:
                showTab(0);
                return;
            case R.id.tab_second:
                showTab(1);
                return;
            case R.id.tab_third:
                showTab(2);
                return;
            case R.id.tab_four:
                showRecords();
                return;
            default:
                return;
        }
    }

    private void showRecords() {
        this.recordContainer.setVisibility(View.VISIBLE);
        this.contentScroll.setVisibility(View.GONE);
        // The adapter is built once, so coming back to this tab keeps the pages already loaded.
        if (this.recordAdapter == null) {
            this.records = this.project.record.list;
            this.totalPages = this.project.record.pages;
            this.recordAdapter = new RecordAdapter(this);
            this.recordList.setAdapter(this.recordAdapter);
            this.refreshView.setLoadMoreListener(this);
        }
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_first:
                showTab(0);
                return;
            case R.id.tab_second:
                showTab(1);
                return;
            case R.id.tab_third:
                showTab(2);
                return;
            case R.id.tab_four:
                showRecords();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onLoadMore() {
        ApiClient client = ApiClient.getInstance();
        Type ptype = new ProjectRecordType(this).getType();
        Map<String, String> params = new HashMap<>();
        // Stops once nextPage passes totalPages. With 3 pages, pages 2 and 3 are loaded.
        if (this.nextPage > this.totalPages) {
            this.refreshView.finishRefreshing();
            Toast.makeText(getActivity(), R.string.load_all, Toast.LENGTH_SHORT).show();
            return;
        }
        // The page is sent before nextPage moves on: with nextPage 2 this call requests page 2 and
        // leaves 3 for the next call.
        params.put("page", this.nextPage + "");
        params.put("id", this.project.info.id + "");
        this.nextPage++;
        client.requestWithParams("product/record", params, ptype, new ProjectRecordSuccessListener(this), new ProjectRecordErrorListener(this));
    }
}
