/*
 * Shows the GoodCartDto from the "GoodCarDto" extra: one image per cover URL, the title, the
 * subtitle, and the price with freight. It sets count to 1 and the total to price plus freight,
 * then hands the same object to PayActivity as "good".
 */
package com.elrodex.travel.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrodex.travel.R;
import com.elrodex.travel.base.BaseActivity;
import com.elrodex.travel.model.GoodCartDto;
import com.elrodex.travel.util.ImageUtil;
import com.elrodex.travel2.view.PayActivity;

import java.math.BigDecimal;

/**
 * 商品详情: 显示传入的 "GoodCarDto" (标题、价格、图片)，立即购买进入支付页 (PayActivity 的 "good")
 */
public class ShoppingMerchandiseActivity extends BaseActivity {

	private GoodCartDto good;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_merchandise);
		// Callers must supply this extra; the code below reads it without a null check.
		good = (GoodCartDto) getIntent().getSerializableExtra("GoodCarDto");
		ImageButton mBtnBack = (ImageButton) findViewById(R.id.ibtn_menu_titlebar);
		mBtnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		LinearLayout mLatCovers = (LinearLayout) findViewById(R.id.lat_covers);
		// One ImageView per URL, added in list order; an empty list shows no images.
		for (String url : good.getCoverUrls()) {
			ImageView img = new ImageView(this);
			img.setAdjustViewBounds(true);
			// Wrap width with full height, plus adjustViewBounds, lets each cover scale to the
			// row's height while keeping its proportions.
			mLatCovers.addView(img, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
			ImageUtil.getInstance(this).displayImage(url, img);
		}
		((TextView) findViewById(R.id.txt_name)).setText(good.getTitle());
		((TextView) findViewById(R.id.txt_subtitle)).setText(good.getSubTitle());
		// 自取 (transway 2) 不收运费
		BigDecimal transfee = "2".equals(good.getTransway()) || good.getTransfee() == null ? BigDecimal.ZERO
				: new BigDecimal(good.getTransfee());
		((TextView) findViewById(R.id.txt_price)).setText("￥" + good.getPrice()
				+ (transfee.signum() > 0 ? "  运费￥" + good.getTransfee() : ""));
		// 购买一件: 合计 = 单价 + 运费
		good.setCount(1);
		// The total is summed as BigDecimal, then stored as a double. With price 100 and freight
		// 10 it is 110; with transway "2" or no freight it is 100.
		good.setTotleprice(new BigDecimal(good.getPrice()).add(transfee).doubleValue());
		Button mBtnGoumai = (Button) findViewById(R.id.btn_goumai);
		mBtnGoumai.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShoppingMerchandiseActivity.this, PayActivity.class);
				// The object passed on carries the count and total set above.
				intent.putExtra("good", good);
				startActivity(intent);
			}
		});
	}
}
