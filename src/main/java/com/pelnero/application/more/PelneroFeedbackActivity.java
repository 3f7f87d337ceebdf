/*
 * Feedback form. The user types text, and a counter follows the input field through
 * FeedbackCountListener. Submitting shows the loading indicator and sends the whole text to
 * service/feedback. FeedbackResponseListener and FeedbackErrorListener receive the reply, each
 * given this activity.
 */
package com.pelnero.application.more;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelnero.application.R;
import com.pelnero.application.base.PelneRoTitleActivity;
import com.pelnero.application.network.ApiClient;
import com.pelnero.application.utils.AppUtils;
import com.pelnero.application.view.PelneRoEditText;

import java.util.HashMap;

/**
 * 意见反馈
 */
public class PelneroFeedbackActivity extends PelneRoTitleActivity implements View.OnClickListener {

    private PelneRoEditText feedbackInput;
    /**
     * Package-private so FeedbackCountListener can write the count into it.
     */
    TextView countView;
    private Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        hideRightArea();
        feedbackInput = (PelneRoEditText) findViewById(R.id.feedback_input);
        countView = (TextView) findViewById(R.id.feedback_count);
        submitButton = (Button) findViewById(R.id.submit_feedback);
        // Each index change from the input field lands in countView through FeedbackCountListener.
        feedbackInput.setOnIndexChangedListener(new FeedbackCountListener(this));
        submitButton.setOnClickListener(this);
    }

    @Override
    public final void onRightAreaClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_feedback: {
                // Shown before the request is sent; it stays up until the reply listeners act.
                AppUtils.showLoading(this, "", false);
                HashMap<String, String> params = new HashMap<String, String>();
                // The full input text goes as "content". No empty check happens here, so an empty
                // field is sent as an empty string.
                params.put("content", feedbackInput.getText().toString());
                // FeedbackTypeToken supplies the reply type used for parsing.
                ApiClient.getInstance().requestWithParams("service/feedback", params,
                        new FeedbackTypeToken(this).getType(), new FeedbackResponseListener(this),
                        new FeedbackErrorListener(this));
                break;
            }
            default:
                break;
        }
    }
}
