/*
 * Stand-in for the UMeng push SDK's message (com.umeng.message.entity): the fields of a push
 * message, read from its JSON, where they may sit at the top or under "body".
 */
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {
    public String custom;
    public String after_open;
    public String url;
    public String title;
    public String text;
    public String ticker;

    public UMessage(JSONObject json) throws Exception {
        JSONObject body = json.optJSONObject("body");
        if (body == null) {
            body = json;
        }
        custom = body.optString("custom");
        after_open = body.optString("after_open");
        url = body.optString("url");
        title = body.optString("title");
        text = body.optString("text");
        ticker = body.optString("ticker");
    }
}
