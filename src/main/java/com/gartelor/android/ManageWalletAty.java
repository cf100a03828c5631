/*
 * Shows the user's wallets in a list that is rebuilt on every resume. Index 0 is always a fixed
 * default entry built from the user's public key, and it is followed by the wallets stored in the
 * local database for the user's phone. Selection is the string "y" or "n" on each item. For stored
 * wallets the flag is also written to the database, but the default entry's flag lives only in
 * memory. Row buttons reach itemClick with the row position as the view tag, and the confirmation
 * and password dialogs then act on the remembered item in info.
 */
package com.gartelor.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.gartelor.android.adapter.WalletAdapter;
import com.gartelor.android.base.AbsBaseActivity;
import com.gartelor.android.model.BaseResponse;
import com.gartelor.android.model.WalletBeanInfo;
import com.gartelor.android.net.NetUtils;
import com.gartelor.android.net.RequestTool;
import com.gartelor.android.util.Consts;
import com.gartelor.android.util.DialogUtils;
import com.gartelor.android.util.GoPageUtil;
import com.gartelor.android.util.UserUtils;
import com.gartelor.android.util.WalletDBUtil;
import com.gartelor.android.util.WalletUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ManageWalletAty extends AbsBaseActivity implements WalletAdapter.InnerItemOnclickListener, AdapterView.OnItemClickListener {


    @BindView(R.id.lvWallets)
    ListView walletsLv;
    /**
     * Recreated by each initData call, which also replaces the list's adapter.
     */
    private WalletAdapter adapter;
    /**
     * Holds the same objects as unCenterWalletBeanInfos, plus the default entry at index 0;
     * adapter positions index into this list.
     */
    private List<WalletBeanInfo> walletBeanInfos;
    /**
     * Only the wallets read from the database, so every item here has an id that
     * modifySelectedStatus and deleteWalletById can use.
     */
    private List<WalletBeanInfo> unCenterWalletBeanInfos;
    /**
     * Set in itemClick and read later by the dialog callbacks, so it must still refer to the
     * tapped row when they run.
     */
    WalletBeanInfo info;//指代当前item数据


    @Override
    protected int layoutId() {
        return R.layout.aty_manage_wallet;
    }

    @Override
    protected void init() {


    }

    @Override
    protected void onResume() {
        super.onResume();

        initData();

    }

    private void initData() {


        // Has no database id, which is why its selection is never written to the database.
        WalletBeanInfo firstwallet = new WalletBeanInfo();//第一个默认选中的

        firstwallet.setPubkey(UserUtils.getPublicKey());

        firstwallet.setIsfromserver("y");
        firstwallet.setWalletname("普通钱包");

        // Starts selected and is cleared below if any stored wallet is already "y". For example,
        // stored flags n, y, n leave the default entry at "n".
        firstwallet.setIsSelected("y");

        //向数据里添加数据
        unCenterWalletBeanInfos = new WalletDBUtil(this).queryWalletInfoByPhone(UserUtils.getUserPhone());

        // Copied so that inserting the default entry does not add it to unCenterWalletBeanInfos.
        walletBeanInfos = new ArrayList<>(unCenterWalletBeanInfos);

        for (WalletBeanInfo myinfo : walletBeanInfos) {
            if (myinfo != null) {
                if (myinfo.getIsSelected().equals("y")) {
                    firstwallet.setIsSelected("n");

                    new WalletDBUtil(this).queryBalanceById(myinfo.getId());
                }

            }

        }

        // Inserted at index 0, so position 0 always means the default entry; itemClick relies on
        // this.
        walletBeanInfos.add(0, firstwallet);


        adapter = new WalletAdapter(this, walletBeanInfos);
        adapter.setOnInnerItemOnClickListener(this);
        walletsLv.setDivider(new ColorDrawable(Color.parseColor("#ffffff")));
        walletsLv.setAdapter(adapter);
        walletsLv.setOnItemClickListener(this);
    }


    @Override
    public void itemClick(View v) {

        // The adapter stores the row position in the tag; the cast expects an Integer.
        int position = (int) v.getTag();

        info = walletBeanInfos.get(position);

        switch (v.getId()) {
            // Falls through, so the icon and the text run the same selection code.
            case R.id.ivSelected:

            case R.id.tvSelectWallet:


                // Tapping the wallet that is already selected does nothing.
                if (!info.getIsSelected().equals("y")) {
                    //清除之前选择的钱包信息
                    WalletDBUtil util = new WalletDBUtil(this);
                    // Clears every stored wallet first, so that at most one database row ends up
                    // "y".
                    for (WalletBeanInfo myinfo : unCenterWalletBeanInfos) {
                        util.modifySelectedStatus(myinfo.getId(), "n");
                    }


                    for (WalletBeanInfo info : walletBeanInfos) {
                        info.setIsSelected("n");
                    }
                    // Position 0 has no database row, so selecting it only changes the in-memory
                    // flag; initData rederives it from the absence of a stored "y".
                    if (position != 0) {
                        util.modifySelectedStatus(info.getId(), "y");

                    }

                    info.setIsSelected("y");
                    adapter.notifyDataSetChanged();
                }


                break;
            case R.id.tvEdtWallet:

                Intent intent = new Intent(this, ModifyWalletInfoAty.class);
                intent.putExtra(Consts.WALLET_BEAN_INFO, info);
                // Request code 1 makes onActivityResult reload the list, whatever the result code.
                startActivityForResult(intent, 1);

                break;
            case R.id.tvRemove:

                // Confirming only dismisses this dialog and opens the password dialog; the actual
                // removal happens there.
                DialogUtils.showCustomDialog(this, "是否确认将该钱包移除，移除后，\n只能通过助记词或私钥导入该钱包", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        alertDialog();

                    }
                }, null);

                break;
            case R.id.tvOneKeyOut:

                GoPageUtil.jumpToActivity(this, OneKeyOutWalletAty.class);
                break;

        }


    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    }

    private void alertDialog() {

        // Checks the entered password against the item's own pwd and shows its pwdtips. The first
        // Runnable handles forgot password and the second runs the removal.
        DialogUtils.showPwdInputDialog(this, info.getPwd(), info.getPwdtips(), new Runnable() {
            @Override
            public void run() {

                //忘记密码

                GoPageUtil.jumpToActivity(ManageWalletAty.this, InsertWalletActivity.class);


            }
        }, new Runnable() {
            @Override
            public void run() {

                //移除钱包
                if (info.getIsSelected().equals("y")) {

                    // Removing the selected wallet hands the selection to the default entry in
                    // memory; its stored flag is cleared before the row is deleted.
                    walletBeanInfos.get(0).setIsSelected("y");
                    WalletDBUtil myutil = new WalletDBUtil(ManageWalletAty.this);

                    myutil.modifySelectedStatus(info.getId(), "n");

                }

                // Order: delete the local row, send the server request, remove the keystore file,
                // then drop the item from both lists and refresh.
                new WalletDBUtil(ManageWalletAty.this).deleteWalletById(info.getId());

                //通知服务器删除此钱包
                deleteWallet(info.getPubkey(), null);

                WalletUtil.removeKeystoreByPath(info.getKeystorepath());

                // Removed from both lists, since they share the same object.
                walletBeanInfos.remove(info);
                unCenterWalletBeanInfos.remove(info);
                adapter.notifyDataSetChanged();


            }
        });


    }

    /**
     * Sends only publicKey. Both callbacks are empty, so the server's answer never affects the
     * local removal.
     */
    private void deleteWallet(String publickey, WalletBeanInfo info) {

        RequestTool.deleteWallet(this, new NetUtils.OnGetNetDataListener<BaseResponse>() {
            @Override
            public Map onParams(Map params) {

                params.put("publicKey", publickey);


                return params;
            }

            @Override
            public void onSuccess(BaseResponse response) {


            }

            @Override
            public void onFail(String code, String msg) {

            }

        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            initData();
        }

    }
}
