/*
 * Profile screen. On init it loads the user info from UserInfoRepository and shows the nickname
 * and avatar. Taps either open native screens (avatar picker, nickname, password) or open
 * WeexActivity with a script file name put into the bundle under Consts.Weex_URL. Results return
 * through onActivityResult: request 10 carries a new nickname, and request 1 with the image
 * picker's result code carries the picked image. That image is uploaded on a background thread,
 * first rescaled if it is 2 MB or larger, while a loading dialog stays up until the upload
 * listener's onFinish.
 */
package com.gartelor.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gartelor.android.base.AbsBaseActivity;
import com.gartelor.android.customview.CircleImageView;
import com.gartelor.android.model.ResultCallback;
import com.gartelor.android.model.UploadHeadImageRsp;
import com.gartelor.android.model.UserInfoRepository;
import com.gartelor.android.model.UserInfoRsp;
import com.gartelor.android.net.RequestTool;
import com.gartelor.android.net.SimpleNetDataListener;
import com.gartelor.android.util.BitmapUtils;
import com.gartelor.android.util.Consts;
import com.gartelor.android.util.DialogUtils;
import com.gartelor.android.util.GoPageUtil;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class ModifyUserInfoActivity extends AbsBaseActivity {


    @BindView(R.id.layRetPwd)
    LinearLayout laySetPwd;


    @BindView(R.id.iv_head_modify)
    CircleImageView userIcon;
    @BindView(R.id.tv_NickName)
    TextView tvNickName;


    @Override
    protected int layoutId() {
        return R.layout.activity_update_userinfo;
    }

    @Override
    protected void init() {

        loadUserInfo();

    }

    @OnClick({R.id.iv_head_modify, R.id.layZhongZhiTips, R.id.layZongPaiHang, R.id.laygreenSource, R.id.tvYeLvGreen, R.id.layPaiHang, R.id.layPaiHang1, R.id.layPaiHang2, R.id.layCangKu, R.id.layCangKu2, R.id.layModifyNickName, R.id.layRetPwd, R.id.layspeedUpRaider, R.id.layYeCenter, R.id.layGreenbi, R.id.layRiJi, R.id.layInvite, R.id.tv_NickName})
    public void OnClick(View v) {

        // A new bundle is created on every click, and only the Weex cases fill it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {

            case R.id.iv_head_modify:

                //修改头像
                MobclickAgent.onEvent(this, "wode_touxiangxiugai");

                // The picker is a shared instance, so these settings stay on it after this screen:
                // cropping on, one image at a time.
                ImagePicker imagePicker = ImagePicker.getInstance();
                imagePicker.setCrop(true);
                imagePicker.setMultiMode(false);

                // Request code 1 is the one onActivityResult checks for picked images.
                startActivityForResult(new Intent(this, ImageGridActivity.class), 1);

                break;

            case R.id.layModifyNickName://修改昵称
                Intent intent = new Intent(this, ModifyNickNameAty.class);
                // Request code 10 matches the nickname branch in onActivityResult.
                startActivityForResult(intent, 10);

                break;

            case R.id.layRetPwd:

                GoPageUtil.jumpToActivity(this, ModifyUserPasswordAty.class);


                break;
            case R.id.layGreenbi:

                // Each Weex case follows the same pattern: one script name under Consts.Weex_URL,
                // then open WeexActivity.
                bundle.putString(Consts.Weex_URL, "greenTokenIntroduce.js");
                GoPageUtil.jumpToActivity(this, WeexActivity.class, bundle);

                break;
            case R.id.layRiJi:

                bundle.putString(Consts.Weex_URL, "growthLog.js");

                GoPageUtil.jumpToActivity(this, WeexActivity.class, bundle);

                break;
            case R.id.layInvite:

                bundle.putString(Consts.Weex_URL, "invite.js");

                GoPageUtil.jumpToActivity(this, WeexActivity.class, bundle);

                break;
            case R.id.layspeedUpRaider:

                bundle.putString(Consts.Weex_URL, "speedUpRaider.js");

                GoPageUtil.jumpToActivity(this, WeexActivity.class, bundle);


                break;
            case R.id.layYeCenter:

                bundle.putString(Consts.Weex_URL, "chlorophyllCenter.js");

                GoPageUtil.jumpToActivity(this, WeexActivity.class, bundle);


                break;

            case R.id.layPaiHang:

                //跳转排行页面

                bundle.putString(Consts.Weex_URL, "greenSourceSort.js");

                GoPageUtil.jumpToActivity(this, WeexActivity.class, bundle);


                break;
            case R.id.layPaiHang1:

                //跳转排行页面

                bundle.putString(Consts.Weex_URL, "greenSourceSort1.js");

                GoPageUtil.jumpToActivity(this, WeexActivity.class, bundle);


                break;

            case R.id.layPaiHang2:

                //跳转排行页面

                bundle.putString(Consts.Weex_URL, "greenSourceSort2.js");

                GoPageUtil.jumpToActivity(this, WeexActivity.class, bundle);


                break;

            case R.id.layCangKu:


                bundle.putString(Consts.Weex_URL, "managementAddress.js");

                GoPageUtil.jumpToActivity(this, WeexActivity.class, bundle);

                break;
            case R.id.layCangKu2:

                bundle.putString(Consts.Weex_URL, "wareHouse.js");

                GoPageUtil.jumpToActivity(this, WeexActivity.class, bundle);

                break;

            case R.id.layZongPaiHang://总排行

                bundle.putString(Consts.Weex_URL, "greenTotalSort.js");

                GoPageUtil.jumpToActivity(this, WeexActivity.class, bundle);


                break;

            case R.id.laygreenSource://绿源

                bundle.putString(Consts.Weex_URL, "greenSource.js");

                GoPageUtil.jumpToActivity(this, WeexActivity.class, bundle);


                break;
            case R.id.tvYeLvGreen://叶绿

                bundle.putString(Consts.Weex_URL, "chloroDetails.js");

                GoPageUtil.jumpToActivity(this, WeexActivity.class, bundle);


                break;
            case R.id.layZhongZhiTips://植种须知

                bundle.putString(Consts.Weex_URL, "plantRaid.js");

                GoPageUtil.jumpToActivity(this, WeexActivity.class, bundle);


                break;


        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // data is null when the child closes without setting a result, for example via back, so
        // the nickname is left unchanged.
        if (requestCode == 10 && data != null) {

            String nickName = data.getStringExtra("nickname");
            tvNickName.setText(nickName);

        }
        // Checked separately from the nickname branch; the image path needs both this result code
        // and request code 1.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {

            //添加图片返回

            if (data != null && requestCode == 1) {

                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);

                // Only the first item is used, matching the single-image mode set above.
                if (images.size() > 0) {

                    final ImageItem imageItem = images.get(0);

                    // Shown on the main thread before the upload thread starts, and dismissed in
                    // the listener's onFinish.
                    DialogUtils.showLoading(this);

                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            uploadImage(imageItem.path);

                        }
                    }).start();


                }


            } else {
                // Also reached when the picker result code arrives with a request code other than
                // 1.
                showToastS("没有数据");
            }


        }


    }


    private void uploadImage(String path) {

        File f = new File(path);

        // The threshold is 2 * 1024 * 1024 = 2097152 bytes. A 3 MB file is replaced by
        // saveImgWithScale(path, 1280), while a 1.5 MB file is sent unchanged.
        if (f.length() >= 2 * 1024 * 1024)  //限制大小为2M
        {

            f = BitmapUtils.saveImgWithScale(path, 1280);

        }

        // A final copy is needed because f may be reassigned above and the anonymous listener
        // captures it.
        final File file = f;

        RequestTool.uploadHeadImage(this, new SimpleNetDataListener<UploadHeadImageRsp>() {


            @Override
            public Map onParams(Map params) {

                params.put("file", file);

                // The file is added before delegating, so the base class receives a map that
                // already holds it.
                return super.onParams(params);
            }

            @Override
            public void onSuccess(UploadHeadImageRsp response) {

                // The response data is used directly as the image source for the avatar view.
                Glide.with(ModifyUserInfoActivity.this).load(response.getData()).into(userIcon);

            }


            @Override
            public void onFinish() {

                DialogUtils.dismissLoading();
            }
        });


    }


    private void loadUserInfo() {

        // The callback hands the result straight to updateUserInfo, which fills the nickname and
        // avatar.
        UserInfoRepository.getInstance().getUserInfo(new ResultCallback<UserInfoRsp.UserInfo>() {
            @Override
            public void result(UserInfoRsp.UserInfo result) {

                updateUserInfo(result);

            }
        });
    }


    private void updateUserInfo(UserInfoRsp.UserInfo userInfo) {


        String userNickName = userInfo.getNickname();
        String iconUrl = userInfo.getHeadImgUrl();

        tvNickName.setText(userNickName);

        Glide.with(this).load(iconUrl).into(userIcon);


    }
}
