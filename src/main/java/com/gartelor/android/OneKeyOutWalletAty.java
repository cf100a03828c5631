/*
 * Lets the user move the whole center-wallet balance into one of their local wallets. Wallets
 * stored for the user's phone are listed with the first one preselected, and a tap moves the
 * selection. The transfer button checks the balance, asks for confirmation and sends the selected
 * wallet's public key to the server. On success, that wallet's local balance is increased and the
 * stored center balance is reset. Two flags block repeated taps and repeated requests while a
 * transfer is in progress.
 */
package com.gartelor.android;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartelor.android.adapter.WalletAdapterOut;
import com.gartelor.android.base.AbsBaseActivity;
import com.gartelor.android.model.BaseResponse;
import com.gartelor.android.model.WalletBeanInfo;
import com.gartelor.android.net.NetUtils;
import com.gartelor.android.net.RequestTool;
import com.gartelor.android.util.DialogUtils;
import com.gartelor.android.util.LvUtil;
import com.gartelor.android.util.UserUtils;
import com.gartelor.android.util.WalletDBUtil;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class OneKeyOutWalletAty extends AbsBaseActivity implements AdapterView.OnItemClickListener {
	@BindView(R.id.lvUncenterWallets)
	ListView walletsLv;
	@BindView(R.id.layNoData)
	LinearLayout layNoData;
	@BindView(R.id.tvOneKeyOut)
	TextView tvOut;
	@BindView(R.id.scrollView)
	ScrollView scrollView;


	private WalletAdapterOut adapter;
	/**
	 * Each entry's beClicked flag drives the adapter's highlight, and clickedIndex follows the
	 * same selection.
	 */
	private List<WalletBeanInfo> unCenterWalletBeanInfos;
	private int clickedIndex = 0;

	/**
	 * isClicked blocks the button from the first tap until the flow ends in a cancel, a zero
	 * balance or a failed request. hasTransFerOut guards the network call itself and is cleared
	 * only on failure.
	 */
	private boolean isClicked = false;
	private  BigDecimal centerWalletBance;
	private boolean hasTransFerOut = false;

	private WalletBeanInfo info;



	@Override
	protected void init() {
		initData();
	}

	@Override
	protected int layoutId() {
		return R.layout.aty_onekey_out;
	}

	private void initData() {
		WalletDBUtil dbUtil = new WalletDBUtil(this);
		unCenterWalletBeanInfos = dbUtil.queryWalletInfoByPhone(UserUtils.getUserPhone());

		//如果没有数据就提示
		if (unCenterWalletBeanInfos.size() == 0) {
			walletsLv.setVisibility(View.GONE);
			tvOut.setVisibility(View.GONE);
			scrollView.setVisibility(View.GONE);
			layNoData.setVisibility(View.VISIBLE);
			return;
		}

		// Preselects index 0 to match clickedIndex's initial value.
		unCenterWalletBeanInfos.get(0).setBeClicked(true);

		adapter = new WalletAdapterOut(this, unCenterWalletBeanInfos);
		walletsLv.setDivider(new ColorDrawable(Color.parseColor("#ffffff")));
		walletsLv.setAdapter(adapter);
		walletsLv.setOnItemClickListener(this);

		LvUtil.setListViewHeightBasedOnChildren(walletsLv);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		clickedIndex = position;
		for (WalletBeanInfo info : unCenterWalletBeanInfos) {
			info.setBeClicked(false);
		}
		unCenterWalletBeanInfos.get(position).setBeClicked(true);
		adapter.notifyDataSetChanged();
	}

	@OnClick({R.id.tvOneKeyOut})
	public void OnClick(View v) {
		switch (v.getId()) {
			case R.id.tvOneKeyOut://中心钱包一键转出到所选钱包
				if(isClicked){
					return;
				}
				isClicked = true;
				transFerOut();
				break;
			default:
				break;
		}
	}

	private void transFerOut() {
		info = unCenterWalletBeanInfos.get(clickedIndex);
		//获取中心钱包绿信
		centerWalletBance = new BigDecimal(UserUtils.getCenterWalletBalance());
		//余额必须大于0才能转出
		if (centerWalletBance.signum() <= 0) {
			DialogUtils.showCustomDialog(this, "当前钱包绿信值为: 0,不能转出");
			isClicked = false;
		} else {
			//弹出消息框,进行转账,重置
			showTransferConfirm();

		}
	}

	private void showTransferConfirm() {
		//弹出消息框,进行转账,重置
		DialogUtils.showCustomDialog(this, "钱包绿信值为：" + centerWalletBance + ",是否确认将钱包的所有绿信转入" + info.getWalletname(), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				transfer();

			}
		}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				isClicked = false;
			}
		});
	}

	public void transfer() {
		if(!hasTransFerOut){
			hasTransFerOut = true;
			RequestTool.oneKeyTransfer(this, new NetUtils.OnGetNetDataListener<BaseResponse>() {
				@Override
				public Map onParams(Map params) {
					params.put("publicKey",info.getPubkey());
					return params;
				}

				@Override
				public void onSuccess(BaseResponse response) {
					showTransferSuccess();
					// The whole balance read before the request is credited locally to the
					// selected wallet. The cached center balance then becomes "0", so a later
					// attempt stops at the zero check.
					new WalletDBUtil(OneKeyOutWalletAty.this).addWalletBalance(info.getId(),""+centerWalletBance );
					UserUtils.setCenterWalletBalance("0");
				}

				@Override
				public void onFail(String code, String msg) {
					// Both flags are reset so the user can retry.
					showToastS(msg);
					hasTransFerOut = false;
					isClicked = false;
				}
			});
		}
	}

	private void showTransferSuccess() {
		DialogUtils.showCustomDialog(this, "转出成功,您可在"+info.getWalletname()+"中查看绿信的转入情况", R.drawable.success, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// After success the screen closes, and isClicked stays set until then, so no
				// second transfer can start.
				finish();
			}
		}, null);
	}
}
