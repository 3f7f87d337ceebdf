/*
 * Stand-in for the LianLian (yintong) payment SDK's pay service. Billing is not rebuilt here: the
 * service charges nobody, and by default no order gets paid.
 *
 * pay(info) stands for the SDK's pay screen. Its synchronous answer only reports that the pay
 * screen finished: {"ret_code":"0000","result_pay":"SUCCESS",...}, on which the app asks its server
 * (pay/result) whether money moved. Whether it did is the server's word alone, learnt from the
 * payment backend's report. By default (unpaid) the stand-in reports nothing, so the server keeps
 * the order unpaid and the app lands on its check-result screen. Only a test's own call to
 * setPaid(true) makes the following payments paid: the stand-in then first reports to the server,
 * as the payment backend would, by POSTing JSON {no_order, money_order, result_pay:"SUCCESS",
 * oid_paybill} to the notify_url carried in the order info the server issued.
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
            try {
                JSONObject order = new JSONObject(info);
                JSONObject result = new JSONObject();
                result.put("no_order", order.getString("no_order"));
                result.put("money_order", order.getString("money_order"));
                result.put("result_pay", "SUCCESS");
                result.put("oid_paybill", "stand-in-" + order.getString("no_order"));
                if (paid) {
                    notifyServer(order.getString("notify_url"), result.toString());
                }
                result.put("ret_code", "0000");
                result.put("ret_msg", "支付已提交");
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
