/*
 * Stand-in for the Pelnero app's backend: one signed request as an endpoint sees it, its
 * signature already checked and its AES fields already decrypted.
 */
package com.pelnero.stub;

import java.util.Map;

public final class Call {
    public final String path;
    public final State state;
    private final Map<String, String> params;
    private final Map<String, byte[]> files;

    Call(String path, State state, Map<String, String> params, Map<String, byte[]> files) {
        this.path = path;
        this.state = state;
        this.params = params;
        this.files = files;
    }

    /** The value sent under key (decrypted for the AES keys), or null. */
    public String param(String key) {
        return params.get(key);
    }

    /** The value sent under key; a missing or empty one refuses the call. */
    public String need(String key) throws Refusal {
        String value = params.get(key);
        if (value == null || value.isEmpty()) {
            throw Refusal.toast("参数不完整");
        }
        return value;
    }

    public int intParam(String key, int fallback) {
        try {
            return Integer.parseInt(params.get(key));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** The file part named name of a multipart upload, or null. */
    public byte[] file(String name) {
        return files.get(name);
    }

    /** The signed-in user the token names; a missing or unknown token asks the app to sign in again. */
    public State.User user() throws Refusal {
        String token = params.get("token");
        if (token == null || token.isEmpty()) {
            throw new Refusal(Refusal.SIGN_IN, "请先登录");
        }
        State.User user = state.userByToken(token);
        if (user == null) {
            throw new Refusal(Refusal.SIGN_IN, "登录已失效，请重新登录");
        }
        return user;
    }

    /** The full address of a path on this server ("" stays "", full URLs stay as they are). */
    public String url(String relative) {
        if (relative == null || relative.isEmpty() || relative.contains("://")) {
            return relative == null ? "" : relative;
        }
        return StubServer.baseUrl() + relative;
    }
}
