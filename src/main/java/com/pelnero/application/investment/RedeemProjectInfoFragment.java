/*
 * Shows a project's description under three text tabs and a repayment tab. bindBean stores the
 * bean and lays out its first text, xm1. Each text tab turns its HTML field into plain text, lays
 * it out with TextLayoutHelper and hands the lines to the TextViewJustify. The repay tab swaps the
 * scroll view for a list backed by RepayAdapter, which reads the repays field. The content view
 * must exist, and bindBean must have run, before any tab is shown, since every tab reads bean.
 */
package com.pelnero.application.investment;

import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelnero.application.R;
import com.pelnero.application.base.BaseFragment;
import com.pelnero.application.bean.RedeemInfoBean;
import com.pelnero.application.utils.DisplayUtil;
import com.pelnero.application.view.TextLayoutHelper;
import com.pelnero.application.view.TextViewJustify;
import com.pelnero.application.view.UpToRefreshView;

import java.util.List;

/**
 * 项目详情
 * 
 */
public final class RedeemProjectInfoFragment extends BaseFragment implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	private TextViewJustify descText;
	private RedeemInfoBean bean;
	private RadioGroup tabGroup;
	private RadioButton tabOne;
	private RadioButton tabTwo;
	private RadioButton tabThree;
	private RadioButton tabRepay;
	private ScrollView scrollView;
	private RelativeLayout repayLayout;
	private ListView repayList;
	private TextView headerOne;
	private TextView headerTwo;
	private TextView headerThree;
	private RepayAdapter repayAdapter;
	/**
	 * Package-visible so RepayAdapter can read it. It is filled from the bean when the repay list
	 * is first shown.
	 */
	List<RedeemInfoBean.Repay> repays;
	private UpToRefreshView refreshView;
	private TextLayoutHelper justifiedText;
	/**
	 * Index of the text tab whose layout descText holds, where -1 means none. bindBean does not
	 * set it, so a showTab(0) after binding builds xm1's layout again.
	 */
	private int checkedIndex = -1;

	public RedeemProjectInfoFragment() {
		super();
	}

	@Override
	protected void initContentView() {
		scrollView = (ScrollView) findView(R.id.scrollView1);
		repayLayout = (RelativeLayout) findView(R.id.repayLayout);
		repayList = (ListView) findView(R.id.repayLV);
		descText = (TextViewJustify) findView(R.id.tvj_desc);
		tabGroup = (RadioGroup) findView(R.id.tabGroup);
		tabOne = (RadioButton) findView(R.id.tabOne);
		tabTwo = (RadioButton) findView(R.id.tabTwo);
		tabThree = (RadioButton) findView(R.id.tabThree);
		tabRepay = (RadioButton) findView(R.id.tabRepay);
		tabRepay.setText(R.string.tab_repay);
		refreshView = (UpToRefreshView)findView(R.id.refreshView);
		refreshView.finishLoading();
		headerOne = (TextView) findView(R.id.tv_headerOne);
		headerTwo = (TextView) findView(R.id.tv_headerTwo);
		headerThree = (TextView) findView(R.id.tv_headerThree);
		headerOne.setText(R.string.title_basic_product_info);
		headerTwo.setText(R.string.hint_credit_applicant_info);
		headerThree.setText(R.string.rehad_product_info);

		tabOne.setOnClickListener(this);
		tabTwo.setOnClickListener(this);
		tabThree.setOnClickListener(this);
		repayLayout.setVisibility(View.GONE);
		scrollView.setVisibility(View.VISIBLE);
		tabGroup.setOnCheckedChangeListener(this);

	}

	@Override
	protected View createContentView() {
		return inflater.inflate(R.layout.fragment_project_info2, null);
	}

	/**
	 * Html.fromHtml(...).toString() drops the markup and leaves plain text for the justified
	 * layout. Checking tabOne afterwards reaches onCheckedChanged when the checked button changes.
	 */
	public void bindBean(RedeemInfoBean bean) {
		this.bean = bean;
		if (justifiedText != null) {
			justifiedText = null;
		}
		justifiedText = new TextLayoutHelper(Html.fromHtml(this.bean.info.xm1)
				.toString(), DisplayUtil.screenWidth
				- DisplayUtil.dpToPx(20), DisplayUtil.screenHeight / 2,
				DisplayUtil.dpToPx(14), getResources().getColor(
						R.color.font_hint));
		descText.setContent(justifiedText.getLines(), justifiedText);
		tabGroup.check(R.id.tabOne);
	}

	/**
	 * Every text tab shows the scroll view and hides the repay list, even when its text is already
	 * laid out.
	 */
	private void showTab(int tabIndex) {
		scrollView.setVisibility(View.VISIBLE);
		repayLayout.setVisibility(View.GONE);
		String content = "";
		switch (tabIndex) {
		case 0:
			content = bean.info.xm1;
			break;
		case 1:
			content = bean.info.xm2;
			break;
		case 2:
			content = bean.info.xm3;
			break;
		default:
			break;
		}
		// The layout is rebuilt only when the tab changes. A tap on an unchecked text tab reaches
		// here twice, through onCheckedChanged and onClick, and the second call skips the rebuild.
		if (checkedIndex != tabIndex) {
			if (justifiedText != null) {
				justifiedText = null;
			}
			justifiedText = new TextLayoutHelper(Html.fromHtml(content)
					.toString(), DisplayUtil.screenWidth
					- DisplayUtil.dpToPx(20), DisplayUtil.screenHeight / 2,
					DisplayUtil.dpToPx(14), getResources().getColor(
							R.color.font_hint));
			descText.setContent(justifiedText.getLines(), justifiedText);
			checkedIndex = tabIndex;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.tabOne:
			showTab(0);
			break;
		case R.id.tabTwo:
			showTab(1);
			break;
		case R.id.tabThree:
			showTab(2);
			break;
		case R.id.tabRepay:
			showRepays();
			break;

		default:
			break;
		}

	}

	/**
	 * The adapter is created only once and takes repays from the bean at that moment; later calls
	 * only switch the visibility.
	 */
	private void showRepays() {
		repayLayout.setVisibility(View.VISIBLE);
		scrollView.setVisibility(View.GONE);
		if (repayAdapter == null) {
			repays = bean.repay;
			repayAdapter = new RepayAdapter(RedeemProjectInfoFragment.this);
			repayList.setAdapter(repayAdapter);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tabOne:
			showTab(0);
			break;
		case R.id.tabTwo:
			showTab(1);
			break;
		case R.id.tabThree:
			showTab(2);
			break;
		case R.id.tabRepay:
			showRepays();
			break;

		default:
			break;
		}
	}
}
