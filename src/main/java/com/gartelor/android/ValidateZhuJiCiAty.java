/*
 * Checks that the user can rebuild a backed-up mnemonic by tapping its words in order. The phrase
 * from the intent is split on spaces and shuffled into the bottom flow layout. Tapping a bottom
 * word appends it to the top row and marks it used, and tapping a top word gives it back.
 * mTopValues, mTopToBottomPositions and mBottomSelectedPositions must change together. Confirm
 * joins the top words without separators and compares the result with the phrase stripped of
 * spaces; on a match and user consent the mnemonic is removed and the backup screens are closed.
 */
package com.gartelor.android;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartelor.android.base.AbsBaseActivity;
import com.gartelor.android.util.ApplicationManager;
import com.gartelor.android.util.Consts;
import com.gartelor.android.util.DialogUtils;
import com.gartelor.android.util.GoPageUtil;
import com.gartelor.android.util.StringUtils;
import com.gartelor.android.util.WalletDBUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 验证备份的助记词顺序
 */

public class ValidateZhuJiCiAty extends AbsBaseActivity {

    @BindView(R.id.id_flowlayout)
    TagFlowLayout bottomfylLayout;
    @BindView(R.id.top_flow_lay)
    TagFlowLayout topFlowLay;

    private List<String> mTopValues = new LinkedList<>();

    /**
     * Parallel to mTopValues: entry i is the index in mBottomValues of the i-th chosen word.
     */
    private List<Integer> mTopToBottomPositions = new LinkedList<>();//选中的每个下标都对应下面的每个下标

    /**
     * One flag per shuffled word, true while that word sits in the top row; sized after shuffling.
     */
    private boolean[] mBottomSelectedPositions;

    private String[] mBottomValues;

    TagAdapter<String> topAdpater;
    TagAdapter<String> bottomAdapter;

    private LayoutInflater mInflater;

    private String mnemonic;

    private String compareMnemonic;

    @Override
    protected void init() {
        mInflater = getLayoutInflater();
        mnemonic = getIntent().getExtras().getString(Consts.MNEMONIC);
        mBottomValues = mnemonic.split(" ");
        // The compare form drops every space, e.g. "apple bird cat" becomes "applebirdcat",
        // matching the separator-free join done on confirm.
        compareMnemonic = mnemonic.replace(" ", "").trim();
        // Reassigned to the shuffled order; mBottomSelectedPositions indices refer to this order.
        mBottomValues = StringUtils.randomSort(mBottomValues);
        mBottomSelectedPositions = new boolean[mBottomValues.length];
        initBottomFlowLayout();
    }

    @Override
    protected int layoutId() {
        return R.layout.aty_validate_zhujici;
    }

    private void initBottomFlowLayout() {
        bottomAdapter = new TagAdapter<String>(mBottomValues) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.bottom, bottomfylLayout, false);
                tv.setText(s);
                tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                tv.getPaint().setAntiAlias(true);//抗锯齿

                // Only the used style is applied here, so a rebuilt adapter shows freed words in
                // the layout's default look.
                if (mBottomSelectedPositions[position]) {
                    tv.setBackgroundResource(R.drawable.checked_bg);
                    tv.setTextColor(Color.parseColor("#ffffff"));
                }
                return tv;
            }

            @Override
            public boolean setSelected(int position, String t) {
                return true;
            }
        };

        bottomfylLayout.setAdapter(bottomAdapter);

        bottomfylLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                final String selectedValue = mBottomValues[position];
                // Used words ignore taps, so each position enters the top row at most once; a word
                // repeated in the phrase still works because each copy has its own position.
                if (mBottomSelectedPositions[position] == false) {//如果还没被选中
                    mBottomSelectedPositions[position] = true;
                    mTopValues.add(selectedValue);
                    mTopToBottomPositions.add(position);
                    initTopFlowLayout();//刷新上面的助记词
                    // The tapped view is restyled in place instead of rebuilding the bottom
                    // adapter.
                    view.setBackgroundResource(R.drawable.checked_bg);
                    TextView tvValues = (TextView) view.findViewById(R.id.tvBottom);
                    tvValues.setTextColor(Color.parseColor("#ffffff"));
                }
                return true;
            }
        });
    }

    private void initTopFlowLayout() {
        topAdpater = new TagAdapter<String>(mTopValues) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.top, topFlowLay, false);
                tv.setText(s);
                tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                tv.getPaint().setAntiAlias(true);//抗锯齿
                return tv;
            }

            @Override
            public boolean setSelected(int position, String t) {
                return t.equals("Android");
            }
        };

        topFlowLay.setAdapter(topAdpater);
        topFlowLay.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                mTopValues.remove(position);
                // position is an int, so List.remove(int) removes by index here and returns the
                // stored bottom index; e.g. with top entries mapped to [5, 1], a tap on top 0
                // frees bottom word 5.
                int removedBottomPostion = mTopToBottomPositions.remove(position);//removedBottomPostion是下面的要把他设为false
                mBottomSelectedPositions[removedBottomPostion] = false;
                initTopFlowLayout();//刷新上面的助记词
                // Rebuilding the bottom adapter is what clears the highlight from the freed word.
                initBottomFlowLayout();
                return true;
            }
        });

    }

    @OnClick({R.id.tvConfirm})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tvConfirm:
                StringBuilder sb = new StringBuilder();
                // Words are joined with no separator, so missing or reordered words give a
                // mismatch.
                for (int i = 0; i < mTopValues.size(); i++) {
                    sb.append(mTopValues.get(i));
                }
                String topValues = sb.toString();
                if (topValues.equals(compareMnemonic)) { //验证通过
                    DialogUtils.showCustomDialog(this, "您备份的助记词顺序验证正确,\n是否从绿信移除该助记词?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            removeMnmoines();
                        }
                    }, null);

                } else {
                    DialogUtils.showCustomDialog(this, "请检查您的助记词");
                }
                break;
        }
    }


    public static String[] removeNullValues(String[] firstArray) {
        List<String> list = new ArrayList<>();
        // Keeps entries of nonzero length in their original order; a null element would throw on
        // equals.
        for (String s : firstArray) {
            if (!s.equals("") && s.length() > 0) {
                list.add(s);
            }
        }
        return list.toArray(new String[list.size()]);
    }

    /***********
     * 删除数据库中钱包助记词等信息
     ************/
    public void removeMnmoines() {
        // The backup state is set to "y" before the removal call for the same phrase, each through
        // its own WalletDBUtil.
        new WalletDBUtil(this).modifyBackUpState(mnemonic, "y"); // 修改该助记词的备份状态
        new WalletDBUtil(this).removeMnmoines(mnemonic, "");
        // Closes the earlier screens of the backup flow before opening ManageWalletAty and
        // finishing this one.
        ApplicationManager.getInstance().finishActivity(CreateSuperWallet.class);
        ApplicationManager.getInstance().finishActivity(BackUpKeyWordAty.class);
        ApplicationManager.getInstance().finishActivity(BackUpZhuJiCiAty.class);
        GoPageUtil.jumpToActivity(this, ManageWalletAty.class);
        finish();
    }

}
