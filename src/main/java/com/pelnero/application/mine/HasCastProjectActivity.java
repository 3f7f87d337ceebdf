/*
 * Presents the member's cast projects under three tabs, each backed by a fragment and switched by
 * tapping the tab headers. All three fragments are added to one container in onCreate and are
 * afterwards only shown or hidden, so each stays alive while another tab is visible. selectTab
 * restyles the headers, moves the ScrollerControl and asks a fragment to reload while its loaded
 * flag is false. A restored instance is not rebuilt: it finishes and restarts the app from the
 * splash screen.
 */
package com.pelnero.application.mine;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnero.application.PelneroSplashActivity;
import com.pelnero.application.R;
import com.pelnero.application.base.PelneRoTitleActivity;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.view.ScrollerControl;

public class HasCastProjectActivity extends PelneRoTitleActivity implements View.OnClickListener {

    private LinearLayout firstTab;
    private LinearLayout secondTab;
    private LinearLayout thirdTab;
    private TextView firstTabText;
    private TextView secondTabText;
    private TextView thirdTabText;
    private BorrowListType1Fragment firstFragment;
    private InvestmentFragment secondFragment;
    private BorrowListType3Fragment thirdFragment;
    private FragmentManager fragmentManager;
    private Resources resources;
    private ScrollerControl scroller;

    /**
     * The three loaded flags are public and are only read in this class. While a flag is false,
     * selecting that tab shows the loading indicator and calls reload, except on the first tab's
     * first selection.
     */
    public boolean firstTabLoaded = false;
    
    public boolean secondTabLoaded = false;
    
    public boolean thirdTabLoaded = false;

    /**
     * Lets the first selection of the first tab skip reload; onCreate's selectTab(0) is that
     * selection.
     */
    private boolean firstVisit = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_has_cast_project);
        // On recreation no fragments or views are set up, and the app restarts through the splash
        // screen. finish() is called first, but it only takes effect after onCreate returns.
        if (savedInstanceState != null) {
            finish();
            Intent intent = new Intent();
            intent.setClass(this, PelneroSplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            firstVisit = true;
            resources = getResources();
            setTitle(R.string.title_has_cast_project);
            hideRightArea();
            thirdTab = (LinearLayout) findViewById(R.id.third_layout);
            secondTab = (LinearLayout) findViewById(R.id.second_layout);
            firstTab = (LinearLayout) findViewById(R.id.first_layout);
            thirdTabText = (TextView) findViewById(R.id.third_text);
            secondTabText = (TextView) findViewById(R.id.second_text);
            firstTabText = (TextView) findViewById(R.id.first_text);
            scroller = (ScrollerControl) findViewById(R.id.has_cast_scroller);
            scroller.resetPageCount();
            firstFragment = new BorrowListType1Fragment();
            secondFragment = new InvestmentFragment();
            thirdFragment = new BorrowListType3Fragment();
            fragmentManager = getSupportFragmentManager();
            // Each transaction is committed separately. The fragment manager runs them in commit
            // order, so all three fragments are added before the show and hide steps run.
            fragmentManager.beginTransaction().add(R.id.activity_home, firstFragment).commit();
            fragmentManager.beginTransaction().add(R.id.activity_home, secondFragment).commit();
            fragmentManager.beginTransaction().add(R.id.activity_home, thirdFragment).commit();
            fragmentManager.beginTransaction().show(firstFragment).commit();
            fragmentManager.beginTransaction().hide(secondFragment).commit();
            fragmentManager.beginTransaction().hide(thirdFragment).commit();
            // Applies the first tab's styling; because firstVisit is still true, this does not
            // call reload.
            selectTab(0);
            AppUtils.showLoading(this, "", true);
            thirdTab.setOnClickListener(this);
            secondTab.setOnClickListener(this);
            firstTab.setOnClickListener(this);
           
        }
    }

    @Override
    public final void onRightAreaClick() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.first_layout:
            selectTab(0);
            break;

        case R.id.second_layout:
            selectTab(1);
            break;

        case R.id.third_layout:
            selectTab(2);
            break;
        }
    }

    /**
     * index 0, 1 or 2 picks the tab. Any other value moves the scroller but leaves the headers and
     * fragments unchanged.
     */
    private void selectTab(int index) {
        scroller.setCurrentPage(index);
        switch (index) {
        case 0: {
            // Every case follows the same steps: the selected header gets sub_title_color and a
            // selected icon, the others get common_text_gray and normal icons, and only that tab's
            // fragment is shown.
            firstTabText.setTextColor(resources.getColor(R.color.sub_title_color));
            secondTabText.setTextColor(resources.getColor(R.color.common_text_gray));
            thirdTabText.setTextColor(resources.getColor(R.color.common_text_gray));
            Drawable firstIcon = resources.getDrawable(R.drawable.icon_borrow_selected);
            // setCompoundDrawables uses the drawable's own bounds, so the bounds are set to its
            // minimum size first; without them the icon would have no size and would not appear.
            firstIcon.setBounds(0, 0, firstIcon.getMinimumWidth(), firstIcon.getMinimumHeight());
            firstTabText.setCompoundDrawables(firstIcon, null, null, null);
            Drawable secondIcon = resources.getDrawable(R.drawable.icon_invest_normal);
            secondIcon.setBounds(0, 0, secondIcon.getMinimumWidth(), secondIcon.getMinimumHeight());
            secondTabText.setCompoundDrawables(secondIcon, null, null, null);
            Drawable thirdIcon = resources.getDrawable(R.drawable.icon_current_normal);
            thirdIcon.setBounds(0, 0, thirdIcon.getMinimumWidth(), thirdIcon.getMinimumHeight());
            thirdTabText.setCompoundDrawables(thirdIcon, null, null, null);
            fragmentManager.beginTransaction().show(firstFragment).commit();
            fragmentManager.beginTransaction().hide(secondFragment).commit();
            fragmentManager.beginTransaction().hide(thirdFragment).commit();
            
            // Reloads only while the tab has not reported loaded data. The first call, from
            // onCreate, shows the indicator but skips reload.
            if (!firstTabLoaded) {
                AppUtils.showLoading(this, "", true);
                if (!firstVisit) {
                	firstFragment.reload();
                }
                firstVisit = false;
            }
            
            break;
        }

        case 1: {
            firstTabText.setTextColor(resources.getColor(R.color.common_text_gray));
            secondTabText.setTextColor(resources.getColor(R.color.sub_title_color));
            thirdTabText.setTextColor(resources.getColor(R.color.common_text_gray));
            Drawable firstIcon = resources.getDrawable(R.drawable.icon_borrow_normal);
            firstIcon.setBounds(0, 0, firstIcon.getMinimumWidth(), firstIcon.getMinimumHeight());
            firstTabText.setCompoundDrawables(firstIcon, null, null, null);
            Drawable secondIcon = resources.getDrawable(R.drawable.icon_invest_selected);
            secondIcon.setBounds(0, 0, secondIcon.getMinimumWidth(), secondIcon.getMinimumHeight());
            secondTabText.setCompoundDrawables(secondIcon, null, null, null);
            Drawable thirdIcon = resources.getDrawable(R.drawable.icon_current_normal);
            thirdIcon.setBounds(0, 0, thirdIcon.getMinimumWidth(), thirdIcon.getMinimumHeight());
            thirdTabText.setCompoundDrawables(thirdIcon, null, null, null);
            fragmentManager.beginTransaction().hide(firstFragment).commit();
            fragmentManager.beginTransaction().show(secondFragment).commit();
            fragmentManager.beginTransaction().hide(thirdFragment).commit();
            
            if (!secondTabLoaded) {
                AppUtils.showLoading(this, "", true);
                // The second and third tabs reload on every selection until their flag becomes
                // true.
                secondFragment.reload();
            }
            break;
        }

        case 2: {
            firstTabText.setTextColor(resources.getColor(R.color.common_text_gray));
            secondTabText.setTextColor(resources.getColor(R.color.common_text_gray));
            thirdTabText.setTextColor(resources.getColor(R.color.sub_title_color));
            Drawable firstIcon = resources.getDrawable(R.drawable.icon_borrow_normal);
            firstIcon.setBounds(0, 0, firstIcon.getMinimumWidth(), firstIcon.getMinimumHeight());
            firstTabText.setCompoundDrawables(firstIcon, null, null, null);

            Drawable secondIcon = resources.getDrawable(R.drawable.icon_invest_normal);
            secondIcon.setBounds(0, 0, secondIcon.getMinimumWidth(), secondIcon.getMinimumHeight());
            secondTabText.setCompoundDrawables(secondIcon, null, null, null);
            Drawable thirdIcon = resources.getDrawable(R.drawable.icon_current_selected);
            thirdIcon.setBounds(0, 0, thirdIcon.getMinimumWidth(), thirdIcon.getMinimumHeight());
            thirdTabText.setCompoundDrawables(thirdIcon, null, null, null);
            fragmentManager.beginTransaction().hide(firstFragment).commit();
            fragmentManager.beginTransaction().hide(secondFragment).commit();
            fragmentManager.beginTransaction().show(thirdFragment).commit();
            
            if (!thirdTabLoaded) {
                AppUtils.showLoading(this, "", true);
                thirdFragment.reload();
            }
            break;
        }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 988 is forwarded, to all three tabs, since any tab can open the
        // redemption screen.
        if (requestCode == 988) {
            firstFragment.onActivityResult(requestCode, resultCode, data);
            secondFragment.onActivityResult(requestCode, resultCode, data);
            thirdFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
