/*
 * Shows one image full screen: init loads the address from the IMAGE_URL extra into ivImage with
 * Glide, and a tap anywhere on the root layout closes the activity.
 */
package com.gartelor.android;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gartelor.android.base.AbsBaseActivity;

public class LargeImageActivity extends AbsBaseActivity {

    public static final String IMAGE_URL="imageUrl";

    @BindView(R.id.iv_image)
    ImageView ivImage;

    @Override
    protected int layoutId() {
        return R.layout.activity_large_image;
    }

    @Override
    protected void init() {
        String url=getIntent().getStringExtra(IMAGE_URL);
        // Glide loads the image in the background and ties the request to this activity's
        // lifecycle.
        Glide.with(this).load(url).into(ivImage);
    }


    @OnClick({R.id.fl_root})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_root:
                finish();
                break;
        }
    }
}
