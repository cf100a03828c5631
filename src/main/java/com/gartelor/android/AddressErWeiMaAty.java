/*
 * Shows one address string from the launching intent as text and as a QR code bitmap, and copies
 * that same string to the clipboard when the copy view is tapped, confirming with a toast. init
 * fills both views from the stored value, and the click handler reuses it, so the text, the code
 * and the copied value always match.
 */
package com.gartelor.android;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartelor.android.base.AbsBaseActivity;
import com.gartelor.android.util.Consts;
import com.gartelor.android.util.QRCode;

public class AddressErWeiMaAty extends AbsBaseActivity {

    @BindView(R.id.ivErWeiMa)
    ImageView ivErWeiMa;

    private String publickey;
    @BindView(R.id.tvWalletAddr)
    TextView tvWalletAddr;

    @Override
    protected void init() {
        initData();
    }

    @Override
    protected int layoutId() {
        return R.layout.aty_address_erweima;
    }

    private void initData() {
        // The launching intent must carry extras; the value read here is kept for the copy
        // handler.
        publickey= getIntent().getExtras().getString(Consts.ERWEIMA);
        tvWalletAddr.setText(publickey);
        ivErWeiMa.setImageBitmap(QRCode.createQRCode(publickey));
    }

    @OnClick({R.id.tvCutAddress})
    public void OnClick(View v){
        switch (v.getId()){
            case R.id.tvCutAddress:
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(publickey);
                showToastS(publickey + "复制成功");
                break;
        }
    }

}
