/*
 * Shows a checkout screen for one cart item passed in the launching intent, and lets the user pay
 * for it by WeChat or Alipay through the BeeCloud SDK. onCreate sets up the SDK, shows the item
 * title and price, and binds a two-row payment list. Tapping a row sends an order request through
 * NetUtil.invokePayOrder. When a PayParam comes back, the matching SDK payment starts with that
 * response's bill number and total fee. Both SDK calls report to the shared bcCallback, which
 * dismisses the progress dialog and toasts the outcome; on success it also posts a BusEvent and
 * closes the screen.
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
import com.elrodex.travel.model.GoodCartDto;
import com.elrodex.travel2.entity.BusEvent;
import com.elrodex.travel2.entity.PayParam;
import com.elrodex.travel2.utils.BaseActivity;
import com.elrodex.travel2.utils.NetUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * PayMethodListItem reads these as parallel arrays: index 0 is WeChat and index 1 is Alipay.
     * That order must match the switch in onItemClick and the paymentId sent to the server.
     */
    Integer[] payIcons = {R.drawable.wechat, R.drawable.alipay};
    String[] payNames = {"微信支付", "支付宝支付"};
    String[] payDescs = {"使用微信支付，以人民币CNY计费", "使用支付宝支付，以人民币CNY计费"};
    /**
     * Indeterminate, cancelable dialog shown before either SDK request. It is dismissed in
     * bcCallback, or right away when WeChat is unavailable.
     */
    private ProgressDialog loadingDialog;
    private NetUtil          mNetUtil;
    private GoodCartDto      good;
    private ListView         lst_pay;
    private TextView         money;
    private TextView         goodname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyContentView(R.layout.activity_pay);
        setMyTitleText("支付");
        mNetUtil = new NetUtil(this);
        // The SDK credentials and WeChat registration are set before any request can be made.
        // initWechatPay returns null when it works; a non-null text is only toasted, and the
        // screen carries on so the Alipay row stays usable.
        BeeCloud.setAppIdAndSecret("YOUR_BEECLOUD_APP_ID", "YOUR_BEECLOUD_APP_SECRET");
        String initInfo = BCPay.initWechatPay(this, "YOUR_WECHAT_APP_ID");
        if (initInfo != null) {
            Toast.makeText(this, "微信初始化失败：" + initInfo, Toast.LENGTH_LONG).show();
        }
        // The intent must carry a GoodCartDto under "good". Its title and totle price are shown at
        // once, and its id, count, transway and store name feed the later order request.
        good = (GoodCartDto) this.getIntent().getSerializableExtra("good");
        money = (TextView) findViewById(R.id.txt_pay_money);
        goodname = (TextView) findViewById(R.id.txt_pay_goodname);
        lst_pay = (ListView) findViewById(R.id.lst_pay);
        goodname.setText(good.getTitle());
        money.setText(good.getTotleprice().toString());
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
     * Builds the order JSON from the held item and the tapped row, asks the server for pay
     * parameters, then starts the SDK payment for that row. position is final because the
     * anonymous callback reads it after the network call returns.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        try {
            JSONObject param = new JSONObject();
            param.put("goodsId", good.getId());
            param.put("msg", "0000");
            param.put("num", good.getCount());
            // Server payment ids are one-based: tapping row 0 (WeChat) sends paymentId 1, and row
            // 1 (Alipay) sends 2.
            param.put("paymentId", position + 1);
            param.put("transway", good.getTransway());
            mNetUtil.invokePayOrder(param.toString(), new NetUtil.CallBack<PayParam>() {
                @Override
                public void onAfter(PayParam t) {
                    // When onAfter receives null, no payment starts and the dialog is never shown.
                    if (t != null) {
                        switch (position) {
                        case 0:
                            loadingDialog.show();
                            // WeChat payment needs the app installed in a version that supports
                            // payment. Otherwise the user is told so and the dialog just shown is
                            // closed.
                            if (BCPay.isWXAppInstalledAndSupported() && BCPay.isWXPaySupported()) {
                                // The store name becomes the bill title. Total fee and bill number
                                // come from the server's pay_param, so the amount charged is the
                                // server's value, not the price shown on screen.
                                BCPay.getInstance(PayActivity.this).reqWXPaymentAsync(good.getStoreName(), t.getPay_param().getTotal_fee(), t.getPay_param().getBill_no(), null,
                                        bcCallback);
                            } else {
                                Toast.makeText(PayActivity.this, "您尚未安装微信或者安装的微信版本不支持", Toast.LENGTH_LONG).show();
                                loadingDialog.dismiss();
                            }
                            break;
                        case 1:
                            loadingDialog.show();
                            BCPay.getInstance(PayActivity.this).reqAliPaymentAsync(good.getStoreName(), t.getPay_param().getTotal_fee(), t.getPay_param().getBill_no(), null, bcCallback);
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
     * Shared completion handler for both SDK requests. The dialog is dismissed first, then result
     * handling is posted with runOnUiThread so the toasts and finish run on the main thread.
     * SUCCESS posts BusEvent 4354 on the BusManager singleton and closes the screen. CANCEL, FAIL
     * and UNKNOWN leave the screen open, so another row can be tapped.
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
                        Toast.makeText(PayActivity.this, "用户支付成功", Toast.LENGTH_LONG).show();
                        BusEvent event = new BusEvent(4354);
                        BusManager.getInstance().post(event);
                        PayActivity.this.finish();

                    } else if (result.equals("CANCEL")) {
                        Toast.makeText(PayActivity.this, "取消支付", Toast.LENGTH_LONG).show();

                    } else if (result.equals("FAIL")) {
                        // The failure text joins error code, message and detail with " # ". One
                        // case is replaced by a fixed note that Alipay test payments are no longer
                        // offered: a PAY_FACTOR_NOT_SET message whose detail starts with the
                        // Alipay-parameters prefix.
                        String toastMsg = "支付失败, 原因: " + bcPayResult.getErrCode() + " # " + bcPayResult.getErrMsg() + " # " + bcPayResult.getDetailInfo();
                        if (bcPayResult.getErrMsg().equals("PAY_FACTOR_NOT_SET") &&
                                bcPayResult.getDetailInfo().startsWith("支付宝参数")) {
                            toastMsg = "支付失败：由于支付宝政策原因，故不再提供支付宝支付的测试功能，给您带来的不便，敬请谅解";
                        }

                        Toast.makeText(PayActivity.this, toastMsg, Toast.LENGTH_LONG).show();
                    } else if (result.equals("UNKNOWN")) {
                        Toast.makeText(PayActivity.this, "订单状态未知", Toast.LENGTH_LONG).show();
                    } else {
                        // Any result other than the four checked values gets a generic notice.
                        Toast.makeText(PayActivity.this, "invalid return", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    };
}
