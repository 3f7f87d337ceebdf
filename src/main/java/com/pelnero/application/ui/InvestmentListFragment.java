/*
 * Investment list tab: it shows placeholder cards, requests the project list from "product/lists",
 * and fills one card per project when InvestmentListResponseListener delivers data. The fragment
 * shares package fields with its helper classes. The response and error listeners read and reset
 * refreshing and errorCount and write investments, while bindInvestments reads investments and
 * itemViews. bindInvestments repeats the view lookup and placeholder setup itself when no cards
 * are cached. Pulling down opens the project history screen rather than reloading.
 */
package com.pelnero.application.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.base.BaseFragment;
import com.pelnero.application.bean.InvestmentBean;
import com.pelnero.application.network.ApiClient;
import com.pelnero.application.network.DataObject;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.utils.DisplayUtil;
import com.pelnero.application.view.RefreshListener;
import com.pelnero.application.view.UpToRefreshView;
import com.pelnero.application.view.WaveView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class InvestmentListFragment extends BaseFragment implements RefreshListener {
    /**
     * The cached item views; they belong to this fragment and go with it.
     */
    List<View> itemViews = new ArrayList<View>();
    /**
     * True only while a retry's loading dialog is open; whichever listener answers first dismisses
     * the dialog and clears this flag.
     */
    boolean refreshing = false;
    UpToRefreshView refreshLayout;
    /**
     * The list from the last successful non-null response; it is null until one arrives, and
     * bindInvestments needs it non-null.
     */
    List<InvestmentBean> investments;
    /**
     * Both listeners are built once per fragment and reused for every request, so all resends
     * share one errorCount.
     */
    Response.Listener<DataObject<List<InvestmentBean>>> responseListener = new InvestmentListResponseListener(this);
    Response.ErrorListener errorListener = new InvestmentListErrorListener(this);
    /**
     * Counts resends made by the error listener; only the error listener's give-up branch resets
     * it to 0.
     */
    int errorCount;
    PelneroMainActivity mainActivity;
    LinearLayout listContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState != null) {
            this.onDestroy();
            return;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the host activity to be PelneroMainActivity; the listeners and
        // bindInvestments reach the activity through this field.
        this.mainActivity = (PelneroMainActivity)this.getActivity();
    }

    @Override
    protected final View createContentView() {
        // With a null root, the layout_ attributes of the inflated root element are not applied at
        // inflation.
        return this.inflater.inflate(R.layout.layout_investment_list, null);
    }

    @Override
    protected final void initContentView() {
        // The views are looked up only when they are not yet known. If either view is still
        // missing, the setup and the request below are skipped.
        if(this.refreshLayout == null || this.listContainer == null) {
            this.refreshLayout = (UpToRefreshView)this.findView(R.id.investment_refresh_layout);
            this.listContainer = (LinearLayout)this.findView(R.id.investment_container);
        }

        if(this.refreshLayout != null && this.listContainer != null) {
            // Placeholders come first so cards show before any response arrives; the request goes
            // last so its listeners find the layout and cards ready.
            this.addPlaceholderItems();
            this.setupRefreshLayout();
            this.requestInvestmentList();
        }

    }

    /**
     * Clears the cached views, then shows nine empty cards while the list loads.
     */
    final void addPlaceholderItems() {
        // Clearing both the cache and the container keeps itemViews in the same order as the
        // container's children, which bindInvestments relies on when it pairs investments.get(i)
        // with itemViews.get(i).
        itemViews.clear();
        this.listContainer.removeAllViews();

        for(int i = 0; i < 9; ++i) {
            View itemView = this.inflater.inflate(R.layout.list_item_investment, null);
            itemViews.add(itemView);
            this.listContainer.addView(itemView);
        }

    }

    /**
     * Configures the pull layout's footer and labels and registers this fragment as the refresh
     * listener, so pulling down calls onRefresh; the load-more listener does nothing.
     */
    final void setupRefreshLayout() {
        this.refreshLayout.resetFooter();
        this.refreshLayout.setFooterBackground();
        this.refreshLayout.setLabels(this.getString(R.string.refresh_header_label), this.getString(R.string.refresh_footer_label), this.getString(R.string.refresh_header_end_label));
        this.refreshLayout.setRefreshListener(this);
        this.refreshLayout.setLoadMoreListener(new InvestmentListLoadMoreListener(this));
    }

    // Fills one card per investment, reusing cached item views and hiding the spare ones.
    final void bindInvestments() {
        // With no cached cards, the view setup runs here and fires another list request; if the
        // views cannot be found, the method returns without binding.
        if(itemViews.size() == 0) {
            if(this.refreshLayout == null || this.listContainer == null) {
                this.refreshLayout = (UpToRefreshView)this.findView(R.id.investment_refresh_layout);
                this.listContainer = (LinearLayout)this.findView(R.id.investment_container);
            }

            boolean ready = false;
            if(this.refreshLayout != null && this.listContainer != null) {
                ready = true;
                this.addPlaceholderItems();
                this.setupRefreshLayout();
                this.requestInvestmentList();
            }

            if(!ready) {
                return;
            }
        }

        // The font is loaded from assets on each bind and applied to the rate number and rate
        // label.
        Typeface typeface = Typeface.createFromAsset(this.getActivity().getAssets(), "fonts/HelveticaNeueLTPro-Th.otf");
        // Extra cards are appended for projects beyond the cache; for example, 12 projects with 9
        // cached cards inflate 3 more.
        if(this.investments.size() > itemViews.size()) {
            int missing = this.investments.size() - itemViews.size();

            for(int i = 0; i < missing; ++i) {
                View itemView = this.inflater.inflate(R.layout.list_item_investment, null);
                itemViews.add(itemView);
                this.listContainer.addView(itemView);
            }
        }

        // Card i shows investments.get(i); the response listener calls this only after checking
        // that the list is non-null and non-empty.
        for(int i = 0; i < this.investments.size(); ++i) {
            InvestmentBean investment = this.investments.get(i);
            View itemView = itemViews.get(i);
            WaveView waveView = (WaveView)itemView.findViewById(R.id.waveView);
            TextView wavePercentView = (TextView)itemView.findViewById(R.id.wave_percent);
            TextView nameView = (TextView)itemView.findViewById(R.id.wave_state);
            TextView rateNumberView = (TextView)itemView.findViewById(R.id.rate_number);
            TextView rateTextView = (TextView)itemView.findViewById(R.id.rate_text);
            TextView cycleView = (TextView)itemView.findViewById(R.id.cycle_number);
            TextView amountView = (TextView)itemView.findViewById(R.id.amount_number);
            ImageView logoView = (ImageView)itemView.findViewById(R.id.logo);
            ImageView extraIconView = (ImageView)itemView.findViewById(R.id.iv_extra);
            // On screens no wider than DisplayUtil.hdpiWidth, the name field gets a fixed width of
            // 150 density units, for example 225 px at density 1.5.
            if(DisplayUtil.screenWidth <= DisplayUtil.hdpiWidth) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)nameView.getLayoutParams();
                layoutParams.width = (int)(150.0F * DisplayUtil.density);
                nameView.setLayoutParams(layoutParams);
            }

            nameView.setText(investment.name);
            cycleView.setText(investment.invest_term);
            rateNumberView.setTypeface(typeface);
            rateTextView.setTypeface(typeface);
            rateNumberView.setText(investment.year_earning_percent);
            rateTextView.setText(this.getActivity().getString(R.string.rate_text));
            // The unit string comes from the application's current context rather than from this
            // fragment's activity.
            amountView.setText(investment.total_money + PelneroBaseApplication.getCurrentContext().getString(R.string.unit));
            wavePercentView.setText(investment.progress + "%");
            waveView.setLevel(investment.progress);
            // The wave's animation is switched off only when progress is 0; startWave is still
            // called either way.
            waveView.setAnimating(investment.progress != 0);
            waveView.startWave();
            itemView.setVisibility(View.VISIBLE);
            this.mainActivity.getImageLoader().displayImage(investment.model_image, logoView, -1);
            // The extra icon is hidden first so a reused card does not keep the previous project's
            // icon when this project has none.
            extraIconView.setVisibility(View.INVISIBLE);
            if(!TextUtils.isEmpty(investment.extra_icon)) {
                this.mainActivity.getImageLoader().displayImage(investment.extra_icon, extraIconView, -1);
                extraIconView.setVisibility(View.VISIBLE);
            }

            // A new listener on each bind ties the click to the project the card shows now.
            itemView.setOnClickListener(new InvestmentItemClickListener(this, investment));
        }

        // Cards past the end of the list are hidden but kept in itemViews for reuse; for example,
        // 5 projects with 9 cached cards hide cards 5 to 8.
        int index = this.investments.size();

        while(index < itemViews.size()) {
            itemViews.get(index).setVisibility(View.GONE);
            ++index;
        }
    }

    /**
     * Sends the list request with this fragment's shared listeners; the result arrives later in
     * InvestmentListResponseListener or InvestmentListErrorListener.
     */
    public final void requestInvestmentList() {
        // With no network nothing is requested and no listener fires.
        if(AppUtils.isNetworkAvailable(this.getActivity())) {
            // The Gson TypeToken subclass keeps the full generic type
            // DataObject<List<InvestmentBean>>, so the response can be parsed into it.
            Type type = new InvestmentListTypeToken(this).getType();
            ApiClient client = ApiClient.getInstance();
            client.request("product/lists", type, this.responseListener, this.errorListener);
            return;
        }
    }

    @Override
    public final void onRetry() {
        // Without a network nothing is requested, so no listener would close the loading dialog.
        if(!AppUtils.isNetworkAvailable(this.getActivity())) {
            return;
        }

        // The dialog opens before the request, and refreshing tells whichever listener answers
        // that it must dismiss the dialog.
        AppUtils.showLoading(this.getActivity(), "", false);
        this.requestInvestmentList();
        this.refreshing = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
            // 981 is the request code used when opening project details; a RESULT_OK result
            // reloads the list.
            case 981:
                this.getActivity();
                if(resultCode == Activity.RESULT_OK) {
                    this.requestInvestmentList();
                    return;
                }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends any pull-refresh state 600 ms after pausing; new Handler() posts to the looper of
        // the thread that calls onPause.
        new Handler().postDelayed(new FinishRefreshRunnable(this), 600L);
    }

    @Override
    public final void onRefresh() {
        // Pulling down does not reload the list; after 300 ms it opens the project history screen
        // instead.
        new Handler().postDelayed(new OpenHistoryRunnable(this), 300L);
    }
}
