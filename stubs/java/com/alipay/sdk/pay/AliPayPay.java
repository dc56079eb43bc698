// Small stand-in for the payment service's client class, written for this app: only what it calls; no payment is made.
package com.alipay.sdk.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

/**
 * Answers every payment as unpaid: posts to the handler a Message with what=1 and obj=
 * "resultStatus={6001};memo={unpaid};result={}". After answerPaidForTests(true) it answers paid
 * instead, and first POSTs out_trade_no and trade_status=TRADE_SUCCESS to the notify url, as the
 * payment service would.
 */
public class AliPayPay {

    private static final int SDK_PAY_FLAG = 1;

    private static volatile boolean answerPaid;

    /** For tests only: true makes the next payments succeed (and notify the server); false restores unpaid. */
    public static void answerPaidForTests(boolean paid) {
        answerPaid = paid;
    }

    private AliPayPay() {
    }

    public static AliPayPay getInstance(Activity activity) {
        return new AliPayPay();
    }

    public void pay(String subject, String body, String price, final String outTradeNo, final String notifyUrl,
                    final Handler handler) {
        if (!answerPaid) {
            answer(handler, "resultStatus={6001};memo={unpaid};result={}");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Request request = new Request.Builder().url(notifyUrl).post(new FormEncodingBuilder()
                            .add("out_trade_no", outTradeNo)
                            .add("trade_status", "TRADE_SUCCESS")
                            .build()).build();
                    new OkHttpClient().newCall(request).execute().body().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                answer(handler, "resultStatus={9000};memo={paid};result={out_trade_no=\"" + outTradeNo
                        + "\"&trade_status=\"TRADE_SUCCESS\"}");
            }
        }).start();
    }

    private static void answer(Handler handler, String rawResult) {
        Message msg = new Message();
        msg.what = SDK_PAY_FLAG;
        msg.obj = rawResult;
        handler.sendMessage(msg);
    }
}
