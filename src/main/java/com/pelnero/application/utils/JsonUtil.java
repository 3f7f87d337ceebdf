/*
 * Parses JSON with org.json and serializes objects with a new Gson instance on each call.
 */
package com.pelnero.application.utils;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * JSON 工具
 */
public final class JsonUtil {

	/**
	 * 解析失败时返回空对象, 不返回 null
	 */
	public static JSONObject parseJson(String json) {
		try {
			return new JSONObject(json);
		} catch (Exception e) {
			return new JSONObject();
		}
	}

	public static String toJson(Object object) {
		return new Gson().toJson(object);
	}
}
