/*
 * Pays for an order that already exists, using the same two-row WeChat/Alipay list and BeeCloud
 * SDK setup as the cart checkout. It needs both an OrderGoodDto and an OrderDto from the intent.
 * Tapping a row sends the order id and the chosen payment id through NetUtil.invokePay. A returned
 * PayParam supplies the bill number and fee for the SDK call. bcCallback handles the result: on
 * success it posts a BusEvent and finishes, and on any other outcome it only toasts.
 */
package com.elrodex.travel2.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cc.lanrinor.otto.util.BusManager;

import cn.beecloud.BCPay;
import cn.beecloud.BeeCloud;
import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCPayResult;

import com.elrodex.travel.R;
import com.elrodex.travel.model.OrderDto;
import com.elrodex.travel.model.OrderGoodDto;
import com.elrodex.travel2.entity.BusEvent;
import com.elrodex.travel2.entity.PayParam;
import com.elrodex.travel2.utils.BaseActivity;
import com.elrodex.travel2.utils.NetUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOrderActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Parallel arrays: index 0 is WeChat and index 1 is Alipay. They must stay in the same order
     * as the switch cases and the one-based paymentid.
     */
    Integer[] payIcons = {R.drawable.wechat, R.drawable.alipay};
    String[] payNames = {"微信支付", "支付宝支付"};
    String[] payDescs = {"使用微信支付，以人民币CNY计费", "使用支付宝支付，以人民币CNY计费"};
    /**
     * Shown before the Alipay request. It is dismissed in bcCallback, or in the branch where
     * WeChat is unavailable.
     */
    private ProgressDialog loadingDialog;
    private NetUtil          mNetUtil;
    private OrderGoodDto     good;
    private OrderDto         order;
    private ListView         lst_pay;
    private TextView         money;
    private TextView         goodname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_pay);
        setMyTitleText("支付");
        mNetUtil = new NetUtil(this);
        // The SDK credentials and WeChat registration are set before any request. A non-null
        // return from initWechatPay is only toasted, and the screen stays usable.
        BeeCloud.setAppIdAndSecret("YOUR_BEECLOUD_APP_ID", "YOUR_BEECLOUD_APP_SECRET");
        String initInfo = BCPay.initWechatPay(this, "YOUR_WECHAT_APP_ID");
        if (initInfo != null) {
            Toast.makeText(this, "微信初始化失败：" + initInfo, Toast.LENGTH_LONG).show();
        }
        // Both extras are required. "good" supplies the name shown on screen and used as the bill
        // title. "order" supplies the money shown, which is set straight from getMoney, and the
        // order id sent to the server.
        good = (OrderGoodDto) this.getIntent().getSerializableExtra("good");
        order = (OrderDto) this.getIntent().getSerializableExtra("order");
        money = (TextView) findViewById(R.id.txt_pay_money);
        goodname = (TextView) findViewById(R.id.txt_pay_goodname);
        lst_pay = (ListView) findViewById(R.id.lst_pay);
        goodname.setText(good.getGoodsName());
        money.setText(order.getMoney());
        PayMethodListItem adapter = new PayMethodListItem(this, payIcons, payNames, payDescs);
        lst_pay.setAdapter(adapter);
        lst_pay.setOnItemClickListener(this);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("启动第三方支付，请稍候...");
        loadingDialog.setIndeterminate(true);
        loadingDialog.setCancelable(true);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
    }

    /**
     * Sends the order id and row-based payment id, then launches the SDK payment matching the
     * tapped row. position is final because the callback reads it once the request completes.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        try {
            JSONObject param = new JSONObject();
            // Only the existing order id and a one-based payment id are sent, with the lower-case
            // key "paymentid". Row 0 sends 1 and row 1 sends 2.
            param.put("id", order.getOrderId());
            param.put("paymentid", position + 1);
            mNetUtil.invokePay(param.toString(), new NetUtil.CallBack<PayParam>() {
                @Override
                public void onAfter(PayParam t) {
                    // A null PayParam starts no payment.
                    if (t != null) {
                        switch (position) {
                        case 0:
                            // WeChat payment needs the app installed in a version that supports
                            // it. Otherwise the user is told so and the dialog is dismissed.
                            if (BCPay.isWXAppInstalledAndSupported() && BCPay.isWXPaySupported()) {
                                BCPay.getInstance(PayOrderActivity.this).reqWXPaymentAsync(good.getGoodsName(), t.getPay_param().getTotal_fee(), t.getPay_param().getBill_no(), null, bcCallback);
                            } else {
                                Toast.makeText(PayOrderActivity.this, "您尚未安装微信或者安装的微信版本不支持", Toast.LENGTH_LONG).show();
                                loadingDialog.dismiss();
                            }
                            break;
                        case 1:
                            loadingDialog.show();
                            // The goods name becomes the bill title. The charged fee and bill
                            // number are the server's values from pay_param.
                            BCPay.getInstance(PayOrderActivity.this).reqAliPaymentAsync(good.getGoodsName(), t.getPay_param().getTotal_fee(), t.getPay_param().getBill_no(), null, bcCallback);
                            break;
                        default:
                            break;
                        }
                    }
                }
            });
        } catch (JSONException e) {
        }
    }

    /**
     * Completion handler shared by both SDK requests. It dismisses the dialog, then uses
     * runOnUiThread for the toasts and finish. Only SUCCESS posts BusEvent 4354 on the BusManager
     * singleton and closes the screen; the other results leave it open for another try.
     */
    BCCallback bcCallback = new BCCallback() {
        @Override
        public void done(BCResult bcResult) {
            final BCPayResult bcPayResult = (BCPayResult) bcResult;
            loadingDialog.dismiss();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String result = bcPayResult.getResult();
                    if (result.equals("SUCCESS")) {
                        Toast.makeText(PayOrderActivity.this, "用户支付成功", Toast.LENGTH_LONG).show();
                        BusEvent event = new BusEvent(4354);
                        BusManager.getInstance().post(event);
                        PayOrderActivity.this.finish();

                    } else if (result.equals("CANCEL")) {
                        Toast.makeText(PayOrderActivity.this, "取消支付", Toast.LENGTH_LONG).show();

                    } else if (result.equals("FAIL")) {
                        // The failure text joins code, message and detail with " # ". A
                        // PAY_FACTOR_NOT_SET message whose detail starts with the
                        // Alipay-parameters prefix is replaced by a fixed note that Alipay test
                        // payments are no longer offered.
                        String toastMsg = "支付失败, 原因: " + bcPayResult.getErrCode() + " # " + bcPayResult.getErrMsg() + " # " + bcPayResult.getDetailInfo();
                        if (bcPayResult.getErrMsg().equals("PAY_FACTOR_NOT_SET") &&
                                bcPayResult.getDetailInfo().startsWith("支付宝参数")) {
                            toastMsg = "支付失败：由于支付宝政策原因，故不再提供支付宝支付的测试功能，给您带来的不便，敬请谅解";
                        }

                        Toast.makeText(PayOrderActivity.this, toastMsg, Toast.LENGTH_LONG).show();
                    } else if (result.equals("UNKNOWN")) {
                        Toast.makeText(PayOrderActivity.this, "订单状态未知", Toast.LENGTH_LONG).show();
                    } else {
                        // Results other than the four checked values get a generic notice.
                        Toast.makeText(PayOrderActivity.this, "invalid return", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    };
}
