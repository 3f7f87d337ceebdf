/*
 * Gson TypeToken subclass that keeps DataObject<String> at runtime for parsing the feedback reply.
 */
package com.pelnero.application.more;

import com.google.gson.reflect.TypeToken;
import com.pelnero.application.network.DataObject;

final class FeedbackTypeToken extends TypeToken<DataObject<String>> {

    final PelneroFeedbackActivity activity;

    FeedbackTypeToken(PelneroFeedbackActivity activity) {
        this.activity = activity;
    }
}
