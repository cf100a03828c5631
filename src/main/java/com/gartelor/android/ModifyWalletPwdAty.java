/*
 * Changes a wallet's password by re-encrypting its key. It first checks the entered current
 * password against the stored one. It then reads the private key with the old password, writes a
 * new keystore under the new password and replaces the database record. The result (code 9)
 * carries walletpwd and newpath, which ModifyWalletInfoAty reads to refresh its cached password
 * and keystore path.
 */
package com.gartelor.android;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartelor.android.base.AbsBaseActivity;
import com.gartelor.android.model.WalletBeanInfo;
import com.gartelor.android.util.Consts;
import com.gartelor.android.util.GoPageUtil;
import com.gartelor.android.util.StringUtils;
import com.gartelor.android.util.WalletDBUtil;
import com.gartelor.android.util.WalletUtil;

public class ModifyWalletPwdAty extends AbsBaseActivity {
	@BindView(R.id.edtCurrentPwdWalet)
	EditText edtCurrentPwdWallet;
	@BindView(R.id.edtNewPwdWallet)
	EditText edtNewPwdWallet;
	@BindView(R.id.edtConfirmPwdWallet)
	EditText edtConfirmPwdWallet;

	private int walletid;
	private String originpwd;
	private String mnemonic;
	private String keystorepath;
	private WalletBeanInfo walletBeanInfo;

	@Override
	protected void init() {
		initData(getIntent());
	}

	@Override
	protected int layoutId() {
		return R.layout.aty_modify_wallet_pwd;
	}

	private void initData(Intent intent) {
		walletBeanInfo = (WalletBeanInfo) intent.getSerializableExtra(Consts.WALLET_BEAN_INFO);
		walletid = walletBeanInfo.getId();
		originpwd = walletBeanInfo.getPwd();
		mnemonic = walletBeanInfo.getMnemoines();
		keystorepath = walletBeanInfo.getKeystorepath();
	}

	@OnClick({R.id.tvInserPrivateKey, R.id.tv_submit})
	public void OnClick(View v) {
		switch (v.getId()) {
			case R.id.tvInserPrivateKey://助记词重置密码
				GoPageUtil.jumpToActivity(this, InsertWalletActivity.class);
				break;
			case R.id.tv_submit://确认修改
				updateWalletPwd();
				break;
		}
	}

	//保存密码
	public void updateWalletPwd() {
		final String currentPwd = edtCurrentPwdWallet.getText().toString();
		final String newpwd = edtNewPwdWallet.getText().toString();
		String confirmpwd = edtConfirmPwdWallet.getText().toString();
		// The checks run in order and stop at the first failure: the current password must equal
		// the stored one, and the new one must be non-empty, match the confirmation and differ
		// from the old.
		if (!currentPwd.equals(originpwd)) {
			showToastS("原密码输入错误");
			return;
		}
		if (StringUtils.isEmpty(newpwd)) {
			showToastS("新密码不能为空");
			return;
		}else if (!newpwd.equals(confirmpwd)) {
			showToastS("新密码和确认密码不一致");
			return;
		}else if (newpwd.equals(originpwd) ) {
			showToastS("新旧密码一致,无需要更改");
			return;
		}
		
		// The key must be read before the old keystore is removed, because exportPrivateKey reads
		// it from that path. Any exception in this block shows the failure toast.
		try {
			//取出原私钥,新keystore仍用它(地址不变)
			walletBeanInfo.setPrivatekey(WalletUtil.exportPrivateKey(originpwd, keystorepath));
			//填充新密码
			walletBeanInfo.setPwd(newpwd);
			final WalletDBUtil walletDBUtil = new WalletDBUtil(this);
			//删除keystore文件
			WalletUtil.removeKeystoreByPath(walletBeanInfo.getKeystorepath());
			//创建keystore文件
			WalletUtil.createWallet(getApplicationContext(),walletBeanInfo);
			//原记录改用新密码,与新keystore一致(插入失败时钱包仍在)
			walletDBUtil.modifyWalletPWd(walletid, newpwd);
			//将新的钱包插入数据库
			walletDBUtil.createOneWallet(this, walletBeanInfo, new Runnable() {
				@Override
				public void run() {
					//新记录插入后,删除数据库中原记录
					walletDBUtil.deleteRecord(walletid);
					showToastS("更改成功");
					Intent intent = new Intent();
					intent.putExtra("walletpwd", newpwd);
					intent.putExtra("newpath", walletBeanInfo.getKeystorepath());
					// setResult comes before finish() so the caller receives the new password and
					// path.
					setResult(9, intent);
					finish();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			showToastS("更改失败");
		}

	}

}
