/*
 * About screen. It loads the activity_legend layout, hides the title bar's right area and shows
 * the bare version name, without the "v" prefix and channel code MoreActivity adds.
 */
package com.pelnero.application.more;

import android.os.Bundle;
import android.widget.TextView;

import com.pelnero.application.PelneroBaseApplication;
import com.pelnero.application.R;
import com.pelnero.application.base.PelneRoTitleActivity;

/**
 * 关于我们
 */
public class PelneroAboutActivity extends PelneRoTitleActivity {

    private TextView versionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legend);
        hideRightArea();
        versionView = (TextView) findViewById(R.id.aboutVersion);
        versionView.setText(PelneroBaseApplication.getVersionName(this));
    }

    /**
     * Left empty because onCreate hides the right area.
     */
    @Override
    public final void onRightAreaClick() {

    }
}
