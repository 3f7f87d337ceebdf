/*
 * Stand-in for the Pelnero app's backend: what an endpoint answers. Mostly the app's DataObject
 * JSON {code, status, message, data} with code 1 for success; the captcha answers raw PNG bytes.
 */
package com.pelnero.stub;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Reply {
    public static final int OK = 1;
    public static final int ERROR = 2;

    final int code;
    final int status;
    final String message;
    final Object data;
    /** set for a reply that is not JSON */
    final byte[] bytes;
    final String type;

    private Reply(int code, int status, String message, Object data, byte[] bytes, String type) {
        this.code = code;
        this.status = status;
        this.message = message;
        this.data = data;
        this.bytes = bytes;
        this.type = type;
    }

    /** Success; message is what the app may toast. */
    public static Reply ok(Object data, String message) {
        return new Reply(OK, 1, message, data, null, null);
    }

    public static Reply ok(Object data) {
        return ok(data, "成功");
    }

    static Reply refused(Refusal refusal) {
        return new Reply(ERROR, refusal.status, refusal.getMessage(), null, null, null);
    }

    public static Reply raw(byte[] bytes, String type) {
        return new Reply(OK, 1, null, null, bytes, type);
    }

    /** The DataObject body. */
    Map<String, Object> body() {
        return obj("code", code, "status", status, "message", message, "data", data);
    }

    /** A JSON object from key, value, key, value, ... in that order. */
    public static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
