/*
 * Shows the user's bank cards inside the safety center screen. After initContentView attaches a
 * BankCardAdapter, the list is reloaded from the app's cached safety data on every resume and
 * whenever refresh is called, and the count text follows the list size. A return with request code
 * 129 and RESULT_OK asks the activity to refresh its data. Tapping the agreement text opens the
 * bank introduction page.
 */
package com.pelnero.application.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.base.BaseFragment;
import com.pelnero.application.bean.SaftetyBean;
import com.pelnero.application.bean.SaftetyBean.Bank;
import com.pelnero.application.investment.PelneroAgreementActicity;
import com.pelnero.application.investment.Refreshable;
import com.pelnero.application.network.ApiClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SafeCenterBankFragment extends BaseFragment implements
        View.OnClickListener, Refreshable {
    private Context context;
    private SafeCenterActivity activity;
    private BankCardAdapter adapter;
    private ListView listView;
    private TextView countText;
    private TextView agreementText;
    /**
     * Starts empty so the adapter and the count have a list before the cached data is read.
     */
    private List<Bank> bankList = new ArrayList<Bank>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // The fragment must be hosted by a SafeCenterActivity; otherwise this cast throws.
        activity = (SafeCenterActivity) getActivity();
    }

    @Override
    protected View createContentView() {
        return View.inflate(context, R.layout.fragment_safe_center_bank, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshBankList();
    }

    @Override
    protected void initContentView() {
        // Registers this fragment so that the activity's refresh calls reach refresh().
        activity.setRefreshable(this);
        listView = (ListView) findView(R.id.safe_center_bank_listview);
        countText = (TextView) findView(R.id.safe_center_bank_count_tv);
        agreementText = (TextView) findView(R.id.bank_agreement_text_tv);
        adapter = new BankCardAdapter(activity, bankList);
        listView.setAdapter(this.adapter);
        agreementText.setOnClickListener(this);
    }

    /**
     * Needs countText and adapter from initContentView. Cards are read only when the user is
     * logged in with a verified bank flag and safety data exists; otherwise the previous list
     * stays. bean.bank is sorted in place, so the cached list itself is reordered, and it must not
     * be null.
     */
    private void refreshBankList() {
        if (PelneroBaseApplication.getLogInBean() != null
                && PelneroBaseApplication.getLogInBean().user_verify.bank) {
            SaftetyBean bean = PelneroBaseApplication.getSafetyBean();
            if (bean != null) {
                bankList = bean.bank;
                Collections.sort(bankList, new BankDefaultCardComparator(this));
            }
        }

        countText.setText(bankList.size() + "");
        adapter.setBanks(bankList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 129 is the request code that the card add and details screens are opened with.
        if (requestCode == 129 && resultCode == Activity.RESULT_OK) {
            activity.refreshData();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.bank_agreement_text_tv:
                String etitle = agreementText.getText().toString();
                // Strips the 《 and 》 brackets so a label such as 《X》 becomes the title X.
                etitle = etitle.replace("《", "");
                etitle = etitle.replace("》", "");
                intent.setClass(activity, PelneroAgreementActicity.class);
                intent.putExtra("key_title", etitle);
                intent.putExtra("key_url", ApiClient.getBaseUrl() + "html/bankintro.html");
                intent.putExtra("key_flag", 0);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void refresh() {
        refreshBankList();
    }
}
