/*
 * Stand-in for the LianLian (yintong) payment SDK's pay service. Billing is not rebuilt here: the
 * service charges nobody, and by default no order gets paid.
 *
 * pay(info) stands for the SDK's pay screen. By default (unpaid) it answers, from the order it was
 * given, that no payment was made: {"ret_code":"1006","ret_msg":"订单<no_order>未支付，<money_order>元未扣款"},
 * which the app shows in its message dialog; nothing is reported to the server and no money moves.
 * Only after a test's own call to setPaid(true) are the following payments paid: the stand-in
 * then reports to the server, as the payment backend would, by POSTing JSON {no_order,
 * money_order, result_pay:"SUCCESS", oid_paybill} to the notify_url carried in the order info the
 * server issued, and answers ret_code "0000" with result_pay "SUCCESS", on which the app asks its
 * server (pay/result) whether the money arrived.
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
                if (!paid) {
                    result.put("ret_code", "1006");
                    result.put("ret_msg", "订单" + order.getString("no_order") + "未支付，"
                            + order.getString("money_order") + "元未扣款");
                    return result.toString();
                }
                result.put("result_pay", "SUCCESS");
                result.put("oid_paybill", "stand-in-" + order.getString("no_order"));
                notifyServer(order.getString("notify_url"), result.toString());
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
