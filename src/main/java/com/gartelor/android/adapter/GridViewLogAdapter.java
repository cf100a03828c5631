/*
 * Fills a grid of growth-log cells from a list of DaySimple.Rsp1 items, each showing a rounded
 * avatar loaded through Glide and a one-character label for the item's type. The constructor pads
 * a list of exactly five items to six by appending the first item again. getView turns position 5
 * into a "more" cell by hiding the icon and label and showing tvMore. Cell views are reused
 * through a Holder stored in each view's tag.
 */
package com.gartelor.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gartelor.android.R;
import com.gartelor.android.customview.GlideRoundTransform;
import com.gartelor.android.model.DaySimple;

import java.util.List;

/**
 * @功能: 成长日志子项gridview
 */

public class GridViewLogAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<DaySimple.Rsp1> data;

    public GridViewLogAdapter(Context context, List<DaySimple.Rsp1> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
        // 第六项作为"更多"占位
        if(data.size() == 5){
            // The append changes the caller's own list, so five items become six there too. A list
            // of four or seven is left as is, yet position 5 of a longer list is still drawn as
            // the more cell.
            data.add(data.get(0));
        }

    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the Rsp1 item, so callers needing the data must index their
        // own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.growup_gdview_item, null);
            holder = new Holder();
            holder.imgIcon = convertView.findViewById(R.id.imgIcon);
            holder.tvType = convertView.findViewById(R.id.tvType);
            holder.tvMore = convertView.findViewById(R.id.tvMore);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        DaySimple.Rsp1 item = data.get(position);
        // The image is reloaded on every bind, so a recycled cell never keeps the previous item's
        // avatar.
        Glide.with(context).load(item.getHeadImgUrl()).apply(RequestOptions.bitmapTransform(new GlideRoundTransform()))
                .into(holder.imgIcon);
        // Any type other than FERTILIZE or TAKE_WORM falls through to 虫.
        if (item.getType().equals("FERTILIZE")) {
            holder.tvType.setText("肥");
        } else if(item.getType().equals("TAKE_WORM")){
            holder.tvType.setText("驱");
        }else{
            holder.tvType.setText("虫");
        }
        // Only the sixth cell shows the more label, and it hides the icon and type of the
        // duplicated item; a recycled cell gets them back.
        if(position ==5){
            holder.tvMore.setVisibility(View.VISIBLE);
            holder.tvType.setVisibility(View.INVISIBLE);
            holder.imgIcon.setVisibility(View.INVISIBLE);
        }else{
            holder.tvMore.setVisibility(View.GONE);
            holder.tvType.setVisibility(View.VISIBLE);
            holder.imgIcon.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
    private class Holder {
        public ImageView imgIcon;
        public TextView tvType;
        public TextView tvMore;
    }
}
