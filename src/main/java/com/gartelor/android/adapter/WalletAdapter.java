/*
 * Lists wallets from WalletBeanInfo items, showing each one's name, backup state, public key and
 * selected marker. Taps on the edit, remove, select-icon and one-key-out views all go to this
 * adapter and are forwarded to one InnerItemOnclickListener. Each of those four views carries its
 * row position as its tag, so the listener reads the tag to learn which wallet was tapped. Row 0
 * is special: it shows the key from UserUtils.getPublicKey() and the one-key-out action instead of
 * edit and remove. setOnInnerItemOnClickListener has to be called before any tap, because onClick
 * forwards straight to mListener.
 */
package com.gartelor.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartelor.android.R;
import com.gartelor.android.model.WalletBeanInfo;
import com.gartelor.android.util.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class WalletAdapter extends BaseAdapter implements View.OnClickListener {

	private LayoutInflater mInflater;
	private Context mContext;
	private InnerItemOnclickListener mListener;
	/**
	 * Holds the item last bound by getView; it is only read inside getView.
	 */
	WalletBeanInfo info;
	List<WalletBeanInfo> mInfos = new ArrayList<>();


	public WalletAdapter(Context context, List<WalletBeanInfo> infos) {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.wallet_lv_item, null);
			viewHolder.tvWalletName = (TextView) convertView.findViewById(R.id.tvWalletName);
			viewHolder.tvBackUp = (TextView) convertView.findViewById(R.id.isBackUp);
			viewHolder.tvSelectWallet = (TextView) convertView.findViewById(R.id.tvSelectWallet);
			viewHolder.tvPubKey = (TextView) convertView.findViewById(R.id.tvPublicKey);
			viewHolder.tvEdit = (TextView) convertView.findViewById(R.id.tvEdtWallet);
			viewHolder.tvRemove = (TextView) convertView.findViewById(R.id.tvRemove);
			viewHolder.ivSelected = (ImageView) convertView.findViewById(R.id.ivSelected);
			viewHolder.tvOneKeyOut = (TextView) convertView.findViewById(R.id.tvOneKeyOut);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		info = mInfos.get(position);

			// For a null item the row keeps whatever a recycled view last showed, but the position
			// tags and listeners below are still set.
			if (info != null) {
				viewHolder.tvWalletName.setText(info.getWalletname());

				// Reset first because the view may be recycled from a row where the label was
				// hidden; the checks below may hide it again.
				viewHolder.tvBackUp.setVisibility(View.VISIBLE);
				/**
				 * 来自服务器的数据，不显示备份状态
				 */
				if (info.getIsfromserver() != null) {
					if (info.getIsfromserver().equals("y")) {
						viewHolder.tvBackUp.setVisibility(View.INVISIBLE);
					}
				}

				// A backed-up wallet hides the label. Otherwise 未备份 is set, but visibility stays
				// as decided above: a server wallet with isbackup "n" keeps the label invisible.
				if (info.getIsbackup() != null && info.getIsbackup().equals("y")) {
					viewHolder.tvBackUp.setText("已备份");
					viewHolder.tvBackUp.setVisibility(View.INVISIBLE);
				} else {
					viewHolder.tvBackUp.setText("未备份");
				}

				// Row 0 takes its key from UserUtils rather than from the item, and only it offers
				// one-key-out.
				if(position==0) {
					viewHolder.tvPubKey.setText(UserUtils.getPublicKey());
					viewHolder.tvOneKeyOut.setVisibility(View.VISIBLE);
					viewHolder.tvEdit.setVisibility(View.INVISIBLE);
					viewHolder.tvRemove.setVisibility(View.INVISIBLE);
				} else {
					viewHolder.tvPubKey.setText(info.getPubkey());
					viewHolder.tvOneKeyOut.setVisibility(View.INVISIBLE);
					viewHolder.tvEdit.setVisibility(View.VISIBLE);
					viewHolder.tvRemove.setVisibility(View.VISIBLE);
				}


				// Only the exact string "y" counts as selected; null or any other value draws the
				// unselected icon and grey text.
				if (info.getIsSelected() != null && info.getIsSelected().equals("y")) {
					viewHolder.ivSelected.setImageResource(R.drawable.wallet_selected);
					viewHolder.tvSelectWallet.setTextColor(Color.parseColor("#49cd74"));
				}else{
					viewHolder.ivSelected.setImageResource(R.drawable.unselected);
					viewHolder.tvSelectWallet.setTextColor(Color.parseColor("#B8B8B8"));
				}

			}

		// Tags are rewritten on every bind so a recycled view reports its new position, not the
		// one it was created for.
		viewHolder.tvEdit.setTag(position);
		viewHolder.tvRemove.setTag(position);
		viewHolder.ivSelected.setTag(position);
		viewHolder.tvOneKeyOut.setTag(position);

		viewHolder.tvEdit.setOnClickListener(this);
		viewHolder.tvRemove.setOnClickListener(this);
		viewHolder.ivSelected.setOnClickListener(this);
		viewHolder.tvOneKeyOut.setOnClickListener(this);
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

		// The clicked view is passed on unchanged; its tag is the Integer row position set in
		// getView.
		mListener.itemClick(v);
	}

	private class ViewHolder {
		public TextView tvWalletName , tvBackUp , tvSelectWallet,tvPubKey , tvEdit,tvRemove,tvOneKeyOut;
		public ImageView ivSelected;
	}

}
