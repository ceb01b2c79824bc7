/*
 * Shows one image full screen from the intent's "url" extra. A tap on either the picture or the
 * layout around it closes the screen, because both views use this activity as their click
 * listener.
 */
package com.elrodex.travel2.view;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elrodex.travel.R;
import com.elrodex.travel.util.ImageUtil;

public class PictureActivity extends FragmentActivity implements View.OnClickListener {
    private ImageView  img;
    private String     url;

    private RelativeLayout lyt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture);
        lyt = (RelativeLayout) findViewById(R.id.lyt_picture);
        img = (ImageView) findViewById(R.id.img_picture);
        lyt.setOnClickListener(this);
        img.setOnClickListener(this);
        url = this.getIntent().getStringExtra("url");
        // ImageUtil's instance for this context loads the image. The url is passed as read, which
        // is null when the extra is absent.
        ImageUtil.getInstance(this).displayImage(url, img);
    }

    @Override
    public void onClick(View v) {
        this.finish();
    }
}
