/*
 * Shows one wallet's details, taken from the WalletBeanInfo passed in the intent, and lets the
 * user rename the wallet, change its password, export its private key or back up its mnemonic. A
 * rename comes either from the inline edit, which turns the title bar's right text into a save
 * action, or from the name page, whose result is saved at once; both paths go through complete(),
 * which checks the name and writes it to the database. The password page returns a new password
 * and keystore path, and these replace the cached values that later exports use. Export and backup
 * share one password dialog, and confirmType, set just before the dialog opens, picks which of the
 * two runs.
 */
package com.gartelor.android;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartelor.android.base.AbsBaseActivity;
import com.gartelor.android.customview.TitleBar;
import com.gartelor.android.model.WalletBeanInfo;
import com.gartelor.android.util.Consts;
import com.gartelor.android.util.DialogUtils;
import com.gartelor.android.util.GoPageUtil;
import com.gartelor.android.util.StringUtils;
import com.gartelor.android.util.WalletDBUtil;
import com.gartelor.android.util.WalletUtil;

public class ModifyWalletInfoAty extends AbsBaseActivity implements View.OnClickListener {
	@BindView(R.id.tvPublicKey)
	TextView tvPublicKey;
	@BindView(R.id.tvWalletPwd)
	TextView tvCurrentWalPwd;
	@BindView(R.id.title_bar)
	TitleBar titleBar;
	@BindView(R.id.edtWalletNameWallet)
	EditText edtWalletName;
	@BindView(R.id.ivBiYan)
	ImageView ivBiYan;
	@BindView(R.id.tvBackUpZhujici)
	TextView tvBackUpZhuJici;

	/**
	 * Copied from the WalletBeanInfo extra in initData. originpwd and keystorepath are later
	 * replaced by the password page's result, so exports made after a password change use the new
	 * pair.
	 */
	private String publicKey;
	private String walletpwdtips;
	private String keystorepath;
	private String wallname;
	/**
	 * Set only while the edited text differs from wallname. complete() saves this value, not the
	 * current EditText contents.
	 */
	private String hasModifyedWalletName;

	private AlertDialog alertDialog;
	private int walletid;
	private String mnemonic;

	private String isbackUp;
	private WalletBeanInfo walletBeanInfo;
	private String originpwd;
	/**
	 * True while the password hint is masked. Each ivBiYan click flips this flag together with the
	 * icon and the hint text.
	 */
	private boolean isBiYan = true;

	/**
	 * 1 selects private-key export and 2 selects mnemonic backup. OnClick sets it right before
	 * alertDialog(), whose confirm callback reads it.
	 */
	private int confirmType = 1;
	private String exportedPrivateKey;


	@Override
	protected void init() {
		// The title bar's right text acts as the save action. It starts with no label, and
		// afterTextChanged shows the save label only while the name differs from the stored one.
		titleBar.setRightTextListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				complete();
			}
		});
		titleBar.setRightText("");
		initData(getIntent());
	}

	@Override
	protected int layoutId() {
		return R.layout.aty_modify_wallet;
	}

	/**
	 * Rejects an empty name first, then any name that StringUtils.isSpecialChar flags or
	 * containsEmoji matches, and only then writes the name by walletid. wallname is not updated
	 * here, so the edit listener still compares against the name loaded at start.
	 */
	public void complete() {
		//保存新的钱包名
		if (StringUtils.isEmpty(hasModifyedWalletName)) {
			showToastS("钱包名不能为空");
			return;
		}

		//不能保存特殊字符
		if (StringUtils.isSpecialChar(hasModifyedWalletName) || containsEmoji(hasModifyedWalletName)) {
			showToastS("钱包名不能为特殊字符");
			return;
		}

		//修改数据库
		WalletDBUtil dbUtil = new WalletDBUtil(this);
		dbUtil.modifyWalletName(walletid,hasModifyedWalletName);
		showToastS("修改成功");
	}

	private void initData(Intent intent) {
		// The extra is required: without WALLET_BEAN_INFO, walletBeanInfo is null and the next
		// line throws.
		walletBeanInfo = (WalletBeanInfo) intent.getSerializableExtra(Consts.WALLET_BEAN_INFO);

		walletid = walletBeanInfo.getId();
		originpwd = walletBeanInfo.getPwd();
		publicKey = walletBeanInfo.getPubkey();
		walletpwdtips = walletBeanInfo.getPwdtips();
		keystorepath = walletBeanInfo.getKeystorepath();
		wallname = walletBeanInfo.getWalletname();
		isbackUp = walletBeanInfo.getIsbackup();
		mnemonic = walletBeanInfo.getMnemoines();

		tvPublicKey.setText(publicKey);
		edtWalletName.setText(wallname);
		// The listener is attached after setText(wallname), so loading the initial name does not
		// show the save label.
		addEdittextListener(edtWalletName);


		// The backup entry is hidden only when isbackup is "y". A null or any other value keeps it
		// visible.
		if (isbackUp != null && isbackUp.equals("y")) {
			tvBackUpZhuJici.setVisibility(View.GONE);
		}
	}

	private void addEdittextListener(EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!s.toString().equals(wallname)) {
					hasModifyedWalletName = s.toString();
					titleBar.setRightText("保存");
				} else {
					titleBar.setRightText("");
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request 1 is the rename page: the name it returns is shown and saved straight away
		// through complete(). Any other result that carries data is treated as the password page's
		// result (started with request 9), which supplies the new password and keystore path.
		if (requestCode == 1 && data != null) {
			String name = data.getStringExtra("name");
			edtWalletName.setText(name);
			hasModifyedWalletName = name;
			complete();
		} else if (data != null) {
			//重新设置钱包密码
			originpwd = data.getStringExtra("walletpwd");
			keystorepath = data.getStringExtra("newpath");
		}

	}

	@OnClick({R.id.layModifyWalletName, R.id.layModifyWalletPwd, R.id.ivBiYan,R.id.layExportPrivateKey,R.id.tvBackUpZhujici})
	public void OnClick(View v) {
		switch (v.getId()) {
			case R.id.layExportPrivateKey://导出私钥
				//进行私钥导出
				confirmType = 1;
				alertDialog();

				break;
			case R.id.layModifyWalletPwd://钱包密码修改
				Intent intent = new Intent(this, ModifyWalletPwdAty.class);
				intent.putExtra(Consts.WALLET_BEAN_INFO, walletBeanInfo);
				startActivityForResult(intent, 9);
				break;
			case R.id.layModifyWalletName:
				goModifyName();
				break;
			case R.id.ivBiYan:
				if (isBiYan) {
					tvCurrentWalPwd.setText(walletpwdtips);
					isBiYan = false;
					ivBiYan.setImageResource(R.drawable.zhengyan);
				} else {
					tvCurrentWalPwd.setText(".........");
					ivBiYan.setImageResource(R.drawable.biyan);
					isBiYan = true;
				}

				break;
			case  R.id.tvBackUpZhujici://备份助记词

				confirmType = 2;
				alertDialog();

				break;
			default:
				break;
		}
	}

	private void goModifyName() {
		Intent intent = new Intent(this, ModifyWalletNameActivity.class);
		intent.putExtra("name", wallname);
		startActivityForResult(intent, 1);
	}


	//输入密码确认后,导出私钥或备份助记词
	private void alertDialog() {
		// Passes originpwd and walletpwdtips to the password dialog. The second Runnable is the
		// confirm path and dispatches on confirmType; the first opens InsertWalletActivity.
		DialogUtils.showPwdInputDialog(this,originpwd,walletpwdtips,new Runnable() {
			@Override
			public void run() {
				GoPageUtil. jumpToActivity(ModifyWalletInfoAty.this,InsertWalletActivity.class);
			}
		},new Runnable() {
			@Override
			public void run() {
				if(confirmType == 1){
					exportPk();
				}else if(confirmType == 2){
					exportZhujici();
				}
			}
		});
	}

	//处理emoji表情
	public static boolean containsEmoji(String source) {
		// Scans UTF-16 chars, not code points, and returns true at the first char that
		// isEmojiCharacter does not accept. Example: in "A😀", 'A' (0x41) passes, but the emoji is
		// the pair 0xD83D 0xDE00 and 0xD83D lies in no accepted range, so the result is true.
		// Empty input returns false.
		int len = source.length();
		for (int i = 0; i < len; i++) {
			char codePoint = source.charAt(i);
			if (!isEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
				return true;
			}
		}
		return false;
	}

	private static boolean isEmojiCharacter(char codePoint) {
		// Accepts 0x0, tab, LF, CR, 0x20–0xD7FF and 0xE000–0xFFFD. Surrogate halves, other control
		// chars and 0xFFFE/0xFFFF are rejected.
		return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
				(codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
				((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
				&& (codePoint <= 0x10FFFF));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.tvCopyPrivateKey:
				//复制私钥
				ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				// Copies the key produced by the latest exportPk(). This listener handles only
				// this one view.
				cm.setText(exportedPrivateKey);
				showToastS(exportedPrivateKey+"复制成功");
				break;
		}
	}

	/**
	 * 导出助记词
	 */
	public void exportZhujici(){
		Bundle bundle = new Bundle();
		bundle.putInt(Consts.WALLET_ID,walletid);
		bundle.putString(Consts.MNEMONIC,mnemonic);
		GoPageUtil.jumpToActivity(this,BackUpZhuJiCiAty.class,bundle);
	}


	//导出私钥
	public void exportPk(){
		try {
			// Any exception from the export or from the dialog setup lands in the catch, which
			// shows the failure toast.
			exportedPrivateKey = WalletUtil.exportPrivateKey(originpwd, keystorepath);
			AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog_custom);
			alertDialog = builder.create();
			// show() runs before setContentView, so the window's content is replaced by the
			// private-key layout. The copy button then routes to this activity's onClick.
			alertDialog.show();
			Window window = alertDialog.getWindow();
			window.setContentView(R.layout.dialog_private_key);
			TextView tvCopyKey = (TextView) window.findViewById(R.id.tvCopyPrivateKey);
			TextView tvKeyvalues = (TextView) window.findViewById(R.id.tvExportprivateKeyValues);
			tvKeyvalues.setText(exportedPrivateKey);
			tvCopyKey.setOnClickListener(this);
			alertDialog.setCanceledOnTouchOutside(true);
			alertDialog.setCancelable(true);
		} catch (Exception e) {
			showToastS("导出失败,请重试");
		}
	}
}
