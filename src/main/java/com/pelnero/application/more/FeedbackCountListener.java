/*
 * Copies each index reported by the feedback input field into PelneroFeedbackActivity's count
 * label as plain decimal text, so 42 shows as "42".
 */
package com.pelnero.application.more;

import com.pelnero.application.view.OnIndexChangedListener;

final class FeedbackCountListener implements OnIndexChangedListener {
    final PelneroFeedbackActivity activity;

    FeedbackCountListener(PelneroFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onIndexChanged(int index) {
        activity.countView.setText(String.valueOf(index));
    }
}
