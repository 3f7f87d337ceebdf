/*
 * Stand-in for the LianLian (yintong) payment SDK's pay service. Billing is not rebuilt here: the
 * service charges nobody and answers every payment as unpaid. Only a test's own call to setPaid(true)
 * makes it answer paid; it then tells the app's server that the order is paid, as the payment
 * backend would, by POSTing JSON {no_order, money_order, result_pay:"SUCCESS", oid_paybill} to the
 * notify_url carried in the order info the server issued.
 */
package com.yintong.secure.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.yintong.android.app.IPayService;
import com.yintong.android.app.IRemoteServiceCallback;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PayService extends Service {
    private static volatile boolean paid = false;

    /** Tests only: true makes the following payments paid; false (the default) leaves them unpaid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new PayBinder();
    }

    static final class PayBinder extends IPayService.Stub {
        @Override
        public String pay(String info) {
            if (!paid) {
                return "{\"ret_code\":\"1006\",\"ret_msg\":\"未支付\"}";
            }
            try {
                JSONObject order = new JSONObject(info);
                JSONObject result = new JSONObject();
                result.put("no_order", order.optString("no_order"));
                result.put("money_order", order.optString("money_order"));
                result.put("result_pay", "SUCCESS");
                result.put("oid_paybill", "stand-in-" + order.optString("no_order"));
                notifyServer(order.optString("notify_url"), result.toString());
                result.put("ret_code", "0000");
                result.put("ret_msg", "交易成功");
                return result.toString();
            } catch (Exception e) {
                return "{\"ret_code\":\"1004\",\"ret_msg\":\"订单信息有误\"}";
            }
        }

        /** The paid notice to the server; a failed notice is only logged (the server then still sees the order unpaid). */
        private static void notifyServer(String notifyUrl, String body) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(notifyUrl).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
                Log.i("PayService", "notify " + notifyUrl + " -> " + connection.getResponseCode());
            } catch (Exception e) {
                Log.w("PayService", "notify failed: " + e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        @Override
        public void registerCallback(IRemoteServiceCallback callback) {
        }

        @Override
        public void unregisterCallback(IRemoteServiceCallback callback) {
        }
    }
}
