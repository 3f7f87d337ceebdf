/*
 * Fragment base that wraps a subclass's content in a shared layout holding content, loading and
 * error views, and switches between them. onCreateView inflates the shared layout, asks the
 * subclass for its view through createContentView, then calls initContentView, so findView works
 * only from initContentView onward. Each show method makes one of the three views visible and
 * hides the other two. Page start and end are reported to Umeng analytics by class name, and
 * activity starts go through the host activity.
 */
package com.pelnero.application.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnero.application.R;
import com.pelnero.application.utils.AppUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Base fragment providing routine functionality
 */
public abstract class BaseFragment extends Fragment {
	/**
	 * Root of the inflated shared layout, returned from onCreateView.
	 */
	protected View rootView;

	/** Content view */
	protected View contentView;

	/** Loading view*/
	private View loadingView;
	/** The layout inflator */
	public LayoutInflater inflater;

	/** Container of content */
	private FrameLayout contentContainer;
	/** Error view */
	private View errorView;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// The inflater passed in is not used; the activity's inflater is kept in the public field
		// for subclasses, and inflating with a null parent means the container's layout params are
		// not applied to the root.
		this.inflater = getActivity().getLayoutInflater();
		rootView = this.inflater.inflate(R.layout.base_layout, null);

		// retrieve the views
		contentContainer = (FrameLayout)rootView.findViewById(R.id.fragment_content_container);
		loadingView = rootView.findViewById(R.id.loading_effort);
		errorView = rootView.findViewById(R.id.network_not_good);

		// Clicks on this view reach onRetry through the listener, which holds this fragment.
		loadingView.setOnClickListener(new FragmentRetryClickListener(this));

		// create the content
		contentView = createContentView();
		// createContentView must return a view that has no parent yet, because addView rejects a
		// view that is already attached elsewhere.
		contentContainer.addView(contentView);

		initContentView();

		return rootView;
	}

	/**
	 * Find view by resource id
	 */
	public final View findView(int resourceId) {
		// Searches only inside the subclass's content, not the loading or error views, and needs
		// contentView to have been set by onCreateView.
		return contentView.findViewById(resourceId);
	}

	/**
	 * Implement the strategy for click retry button
	 */
	public void onRetry() {}

	/**
	 * Show the error view
	 */
	public final void showError(int errorMessage) {
		ImageView image = (ImageView)errorView.findViewById(R.id.error_image);
		TextView text = (TextView)errorView.findViewById(R.id.error_text);
		image.setImageResource(R.drawable.empty_bad_network);
		// errorMessage is used as a string resource id, so it must be a valid resource.
		text.setText(errorMessage);
		errorView.setVisibility(View.VISIBLE);
		contentContainer.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
	}

	/**
	 * Show the loading view
	 *
	 */
	public final void showLoading() {
		contentContainer.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
	}

	/**
	 * Show the content view
	 *
	 */
	public final void showContent() {
		contentContainer.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
	}

	/** ---------------------------------- ABSTRACT METHODS ---------------------------------- **/

	/**
	 * Create the content view
	 *
	 * @return View of content
	 */
	protected abstract View createContentView();

	/**
	 * Initialize the content view
	 */
	protected abstract void initContentView();

	/**-----------activity start logic--------------**/
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Forwarding to the activity means the result is delivered to the activity's
		// onActivityResult rather than this fragment's, which is empty.
		getActivity().startActivityForResult(intent, requestCode);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page name is the runtime subclass's simple name, so each subclass is tracked as its
		// own page, and onPause ends the same name.
		MobclickAgent.onPageStart(getClass().getSimpleName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// The app's enter animation runs on the host activity right after the start request.
		AppUtils.applyEnterAnimationReverse(getActivity());
	}
}
