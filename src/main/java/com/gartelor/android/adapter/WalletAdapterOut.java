/*
 * Lists wallets by name and public key, with a selected or unselected icon driven by each item's
 * isBeClicked flag. Rows are reused through a ViewHolder kept in the view tag. Like WalletAdapter,
 * it forwards onClick to an InnerItemOnclickListener, but getView registers no view with this
 * adapter, so onClick runs only when other code attaches the adapter as a listener.
 */
package com.gartelor.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartelor.android.R;
import com.gartelor.android.model.WalletBeanInfo;

import java.util.ArrayList;
import java.util.List;

public class WalletAdapterOut extends BaseAdapter implements View.OnClickListener {

	private LayoutInflater mInflater;
	private Context mContext;
	private InnerItemOnclickListener mListener;
	/**
	 * Holds the item last bound by getView; only getView reads it.
	 */
	WalletBeanInfo info;
	List<WalletBeanInfo> mInfos = new ArrayList<>();


	public WalletAdapterOut(Context context, List<WalletBeanInfo> infos) {
		this.mContext = context;
		this.mInfos = infos;
		mInflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		return mInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.wallet_lv_item_out, null);
			viewHolder.tvWalletName = (TextView) convertView.findViewById(R.id.tvWalletName);
			viewHolder.tvPubKey = (TextView) convertView.findViewById(R.id.tvPublicKey);
			viewHolder.ivSelectedWallet = (ImageView) convertView.findViewById(R.id.ivSelectedWallet);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		info = mInfos.get(position);

			if (info != null) {
				viewHolder.tvWalletName.setText(info.getWalletname());
				viewHolder.tvPubKey.setText(info.getPubkey());

				// The icon follows isBeClicked on every bind, so a change to the flag shows when
				// the row is next redrawn.
				if (info.isBeClicked()){
					// 更改样式
					viewHolder.ivSelectedWallet.setImageResource(R.drawable.wallet_selected);

				}else{
					viewHolder.ivSelectedWallet.setImageResource(R.drawable.unselected);

				}

			}

		return convertView;

	}

	/**
	 * 使用接口传递参数
	 */
	public void setOnInnerItemOnClickListener(InnerItemOnclickListener listener){
		mListener = listener;
	}

	public interface InnerItemOnclickListener {


		void itemClick(View v);
	}

	@Override
	public void onClick(View v) {

		mListener.itemClick(v);
	}

	private class ViewHolder {
		public TextView tvWalletName , tvPubKey;
		public ImageView ivSelectedWallet;
	}

}
