/*
 * Shows a swipeable pager of other users' plants, fetched one at a time from the server, and lets
 * the user act on the plant of the selected page: blow worms away through the microphone,
 * fertilize it, or put a worm on it. dataList backs the PagerAdapter, and currPosition, currData
 * and currPlant follow the selected page; they are refreshed whenever the list or the page
 * changes. init queues two plantNext calls to fill the first two pages. Selecting page 1 fetches
 * one more entry, and selecting page 2 or later removes the entry two places behind. Network
 * callbacks find a page view by its plant-id tag and redraw it only while it still shows
 * currPlant. A null entry in dataList stands for a page with no plant.
 */
package com.gartelor.android;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.gartelor.android.audio.AudioVolumeRecord;
import com.gartelor.android.base.AbsBaseActivity;
import com.gartelor.android.customview.GlideRoundTransform;
import com.gartelor.android.model.BaseResponse;
import com.gartelor.android.model.PlantInfo;
import com.gartelor.android.model.PlantNextRsp;
import com.gartelor.android.model.PlantWormsRsp;
import com.gartelor.android.model.Worm;
import com.gartelor.android.net.NetUtils;
import com.gartelor.android.net.RequestTool;
import com.gartelor.android.net.SimpleNetDataListener;
import com.gartelor.android.util.DialogUtils;
import com.gartelor.android.util.GoPageUtil;
import com.gartelor.android.util.InputTools;
import com.gartelor.android.util.UserUtils;
import com.gartelor.android.util.VerifyUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class VisitWorldActivity extends AbsBaseActivity {

    @BindView(R.id.vp_plants)
    ViewPager vpPlants;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.iv_zuohua)
    ImageView ivZuohua;
    @BindView(R.id.iv_youhua)
    ImageView ivYouhua;
    @BindView(R.id.ll_go_detail)
    LinearLayout llGoDetail;
    @BindView(R.id.et_mobile_no)
    EditText etMobileNo;
    /**
     * Pager pages in order; the index here is the pager position. Entries may be null, which the
     * adapter draws with the no-plant layout.
     */
    private LinkedList<PlantNextRsp.Data> dataList = new LinkedList<>();
    /**
     * Last position reported by onPageSelected; starts at 0, so page 0 counts as current before
     * any swipe.
     */
    private int currPosition;
    @BindView(R.id.lay_chuichong)
    ViewGroup layChuichong;
    private GestureDetector gestureDetector;
    /**
     * Entry at currPosition, or null for a no-plant page. currPlant is its plant, or null when
     * there is no entry.
     */
    private PlantNextRsp.Data currData;
    private PlantInfo currPlant;

    // what == 1: blowing detected, take a worm; what == -1: recording unavailable
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                PlantInfo plant = (PlantInfo) msg.obj;
                takeWorm(plant);
            } else if (msg.what == -1) {
                DialogUtils.showPermissionDialog(VisitWorldActivity.this, "您可能未开启录音权限，请前往系统设置检查权限设置");
            }
        }
    };
    /**
     * Kept as a field so showTakeWormTips can remove the pending instance before posting it again,
     * which restarts the 5-second countdown instead of stacking hides.
     */
    private Runnable hideTakeWormTipsTask = new Runnable() {
        @Override
        public void run() {
            if (layChuichong.getVisibility() == View.VISIBLE) {
                layChuichong.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Built with the handler, which is where the message that leads to takeWorm arrives.
     */
    private AudioVolumeRecord audioVolumeRecord = new AudioVolumeRecord(handler);

    @Override
    protected int layoutId() {
        return R.layout.activity_visit_world;
    }

    /**
     * Wires the pager, the bottom-bar drag, the phone search box and the first fetches. The
     * adapter is set first because plantNext's success path calls
     * getAdapter().notifyDataSetChanged(), which needs an adapter.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void init() {
        setAdapter();
        vpPlants.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                // Logs one analytics event when moving to a lower position and the other when
                // moving to the same or a higher one, then records the new position.
                if (position < currPosition) {
                    MobclickAgent.onEvent(VisitWorldActivity.this, "guangguang_youhua");
                } else {
                    MobclickAgent.onEvent(VisitWorldActivity.this, "guangguang_zuohua");
                }
                currPosition = position;
                // Reaching the second page asks for one more entry, so a page ahead is ready for
                // the next swipe.
                if (position == 1) {
                    plantNext();
                } else if (position >= 2) {
                    // drop the page two steps behind so the list stays short
                    final PlantNextRsp.Data data = dataList.get(position - 2);
                    // Captures the Data object, not the index, so the delayed remove finds the
                    // right entry even if the list shifts in the next 200 ms. remove returns false
                    // when the entry is already gone, and the adapter is only notified when
                    // something was actually removed.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (dataList.remove(data)) {
                                vpPlants.getAdapter().notifyDataSetChanged();
                            }
                        }
                    }, 200);
                }
                // Read before the delayed removal runs, so the index is still valid. Example: list
                // [A,B,C], page 2 selected, currData = C; 200 ms later A is removed and the list
                // becomes [B,C].
                currData = dataList.get(currPosition);
                if (currData != null) {
                    currPlant = currData.getPlant();
                    // Assumes a non-null plant with a non-null worm list; a tip is shown only when
                    // the plant has worms.
                    if (currPlant.getWormList().size() > 0) {
                        // The own-garden page has no tag, so no view is found for it.
                        View view = vpPlants.findViewWithTag(currPlant.getId());
                        if (view != null) {
                            showPlantTips(view, "好心的小哥哥小姐姐帮我把虫子吹走吧~");
                        }
                    }
                } else {
                    currPlant = null;
                }
                showHideGoDetail();
                showHideYouhua();
            }
        });
        showHideYouhua();
        // onDown returns true so the detector keeps receiving the stream and can report scrolls.
        // onScroll turns horizontal movement into a fake drag of the pager.
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // fakeDragBy is only legal during a fake drag, hence the check. distanceX is the
                // previous position minus the current one, so it is negated to follow the finger.
                if (vpPlants.isFakeDragging()) {
                    try {
                        vpPlants.fakeDragBy(-distanceX);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });
        // swiping on the bottom bar drags the pager
        llBottom.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();

                // DOWN starts a fake drag and UP or CANCEL ends it, so one touch on the bottom bar
                // becomes one drag of the pager in between. Any exception from the pager is
                // printed and the touch carries on.
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    if (vpPlants.isFakeDragging()) {
                        try {
                            vpPlants.endFakeDrag();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    try {
                        vpPlants.beginFakeDrag();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The result decides whether the bar consumes the event. Because onDown returns
                // true, the bar keeps receiving the MOVE events that drive the drag.
                return gestureDetector.onTouchEvent(event);
            }
        });
        // The cursor stays hidden until the first touch; that touch listener returns false, so the
        // EditText still handles the touch normally.
        etMobileNo.setCursorVisible(false);
        etMobileNo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    etMobileNo.setCursorVisible(true);
                }
                return false;
            }
        });
        etMobileNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String phoneNo = s.toString().trim();
                // The search fires only when the trimmed text is exactly 11 characters. Typing the
                // 11th digit validates and searches; a 12th character does nothing, and deleting
                // back to 11 searches again.
                if (phoneNo.length() == 11) {
                    if (VerifyUtils.isValidMobileNo(phoneNo)) {
                        MobclickAgent.onEvent(VisitWorldActivity.this, "guangguang_sousuo");
                        findPlantByPhoneNo(phoneNo);
                    } else {
                        showToastS("请输入正确的手机号");
                    }

                }
            }
        });
        // Called twice to fill pages 0 and 1. Each successful call appends one entry, and a
        // duplicate or the user's own plant makes that call retry instead.
        plantNext();
        plantNext();
    }

    private void showHideGoDetail() {
        // The detail link is visible only on a plant page owned by someone other than the user.
        // INVISIBLE is used instead of GONE so the bar keeps its layout space.
        boolean showDetail = (currPlant != null && !UserUtils.getUserPhone().equals(currData.getPhoneNo()));
        llGoDetail.setVisibility(showDetail ? View.VISIBLE : View.INVISIBLE);
    }

    private void setAdapter() {
        vpPlants.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return dataList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // Three cases: a null entry gets the no-plant layout; the user's own entry gets
                // the same layout with a message; any other entry gets the plant layout filled
                // from the data.
                PlantNextRsp.Data data = dataList.get(position);
                View view;
                if (data == null) {
                    view = View.inflate(container.getContext(), R.layout.item_vp_no_plant, null);
                    container.addView(view);
                } else {
                    String phoneNo = data.getPhoneNo();
                    if (UserUtils.getUserPhone().equals(phoneNo)) {
                        view = View.inflate(container.getContext(), R.layout.item_vp_no_plant, null);
                        ((TextView) view.findViewById(R.id.tv_msg)).setText("自己的园子不能逛哦！");
                        container.addView(view);
                    } else {
                        view = View.inflate(container.getContext(), R.layout.item_vp_plant, null);
                        ImageView ivAvatar = view.findViewById(R.id.iv_avatar);
                        final String imgUrl = data.getHeadImgUrl();
                        Glide.with(container).load(imgUrl)
                                .apply(RequestOptions.bitmapTransform(new GlideRoundTransform()))
                                .into(ivAvatar);
                        ivAvatar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MobclickAgent.onEvent(v.getContext(), "guangguang_touxiang");
                                goLargeImage(imgUrl);
                            }
                        });
                        TextView tvNickname = view.findViewById(R.id.tv_nickname);
                        tvNickname.setText(data.getNickname());
                        PlantInfo plantInfo = data.getPlant();
                        if (plantInfo != null) {
                            // The plant id tag is how onPageSelected and the network callbacks
                            // find this view. getItemPosition also uses it to map the view back to
                            // its index. No-plant views carry no tag.
                            view.setTag(plantInfo.getId());
                            updatePlant(view, plantInfo, false);
                            // Covers the page being created after onPageSelected already ran for
                            // it; that earlier lookup found no view, so the tip is shown here.
                            if (position == currPosition && !plantInfo.getWormList().isEmpty()) {
                                showPlantTips(view, "好心的小哥哥小姐姐帮我把虫子吹走吧~");
                            }
                        }
                        container.addView(view);
                    }
                }
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // Returns the index whose plant id equals the view's tag, or POSITION_NONE so the
                // pager destroys and rebuilds the page. An untagged no-plant view gets a null id,
                // never matches, and is rebuilt on every notify. Example: [A,B,C] with A removed
                // maps B's view to 0 and C's to 1.
                View view = (View) object;
                Integer plantId = (Integer) view.getTag();
                for (int i = 0; i < dataList.size(); i++) {
                    PlantNextRsp.Data data = dataList.get(i);
                    if (data != null && data.getPlant().getId().equals(plantId)) {
                        return i;
                    }
                }
                return POSITION_NONE;
            }
        });
    }

    /**
     * Binds one plant page view, and is called again on each refresh of the same view. withAnim
     * plays the fertilize animation; otherwise those overlays are hidden. The click listeners are
     * rebound each time so they act on the data passed in. A status other than "GROWING" shows the
     * grown text instead of the plant.
     */
    private void updatePlant(View view, final PlantInfo data, boolean withAnim) {
        ImageView ivPlant = view.findViewById(R.id.iv_plant);
        final ImageView ivPlantFace = view.findViewById(R.id.iv_plant_face);
        ImageView ivWorm1 = view.findViewById(R.id.iv_worm_1);
        ImageView ivWorm2 = view.findViewById(R.id.iv_worm_2);
        ImageView ivWorm3 = view.findViewById(R.id.iv_worm_3);
        TextView tvGrown = view.findViewById(R.id.tv_grown);
        final TextView tvGcConsume = view.findViewById(R.id.tv_gc_consume);
        ImageView ivQuchong = view.findViewById(R.id.iv_quchong);
        final ImageView ivShifei = view.findViewById(R.id.iv_shifei);
        ImageView ivFangchong = view.findViewById(R.id.iv_fangchong);
        final LinearLayout llShifeiAction = view.findViewById(R.id.ll_shifei_action);
        if (withAnim) {
            showFertilizeAnim(tvGcConsume, llShifeiAction, data);
        } else {
            llShifeiAction.setVisibility(View.GONE);
            tvGcConsume.setVisibility(View.GONE);
        }
        final List<Worm> wormList = data.getWormList();
        ivQuchong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(v.getContext(), "guangguang_quchong");
                showTakeWormTips();
                takeWormWithVoice(data);
                ivPlantFace.setImageResource(R.drawable.smile);
            }
        });
        ivShifei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(v.getContext(), "guangguang_shifei");
                doFertilize(data.getId());
                ivPlantFace.setImageResource(R.drawable.smile);
            }
        });
        ivFangchong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(v.getContext(), "guangguang_fangchong");
                putWorm(data.getId());
            }
        });
        // Reset first because the same view is redrawn after each action, and a worm count that
        // dropped must hide the extra icons.
        ivWorm1.setVisibility(View.GONE);
        ivWorm2.setVisibility(View.GONE);
        ivWorm3.setVisibility(View.GONE);
        if (!data.getStatus().equals("GROWING")) {
            ivPlant.setVisibility(View.GONE);
            ivPlantFace.setVisibility(View.GONE);
            tvGrown.setVisibility(View.VISIBLE);
        } else {
            tvGrown.setVisibility(View.GONE);
            ivPlant.setVisibility(View.VISIBLE);
            ivPlantFace.setVisibility(View.VISIBLE);
            // The face is made visible again once the image is ready. Returning false lets Glide
            // still put the drawable into ivPlant.
            Glide.with(this).load(data.getImgUrl()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    ivPlantFace.setVisibility(View.VISIBLE);
                    return false;
                }
            }).into(ivPlant);
            // A null worm list counts as zero. Counts of 1 to 3 show that many worm icons.
            int count = wormList != null ? wormList.size() : 0;
            if (count == 1) {
                ivWorm1.setVisibility(View.VISIBLE);
            } else if (count == 2) {
                ivWorm1.setVisibility(View.VISIBLE);
                ivWorm2.setVisibility(View.VISIBLE);
            } else if (count == 3) {
                ivWorm1.setVisibility(View.VISIBLE);
                ivWorm2.setVisibility(View.VISIBLE);
                ivWorm3.setVisibility(View.VISIBLE);
            }
            // The button is clickable and coloured only when there are worms. The face is cry with
            // worms and normal without.
            if (count > 0) {
                ivQuchong.setClickable(true);
                ivQuchong.setImageResource(R.drawable.quchong);
                ivPlantFace.setImageResource(R.drawable.cry);
            } else {
                ivQuchong.setClickable(false);
                ivQuchong.setImageResource(R.drawable.quchong_gray);
                ivPlantFace.setImageResource(R.drawable.normal);
            }
        }
    }

    /**
     * Stretches the view vertically from 1 to 1.1, pivoting on its bottom centre, over 300 ms,
     * then reverses once, for 600 ms in total. clearAnimation first cancels any running scale so
     * runs do not overlap.
     */
    public void doPlantAnim(View view) {
        view.clearAnimation();
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1, 1, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1);
        scaleAnimation.setDuration(300);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(1);
        view.startAnimation(scaleAnimation);
    }

    /**
     * Rotates the fertilize overlay by -90 degrees over 2 s. It is then hidden and set back to
     * rotation 0, because rotationBy is relative and the next run must start upright. After that
     * the energy gain is shown and faded 0, 0.7, 1, 0.7, 0 over 2 s before hiding.
     */
    private void showFertilizeAnim(final TextView tvGcConsume, final LinearLayout llShifeiAction, final PlantInfo data) {
        llShifeiAction.setVisibility(View.VISIBLE);
        llShifeiAction.animate()
                .rotationBy(-90)
                .setDuration(2000)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        llShifeiAction.setVisibility(View.GONE);
                        llShifeiAction.setRotation(0);
                        tvGcConsume.setVisibility(View.VISIBLE);
                        tvGcConsume.setText("+" + data.getFertilizeEnergy());
                        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(tvGcConsume, "alpha", 0f, 0.7f, 1, 0.7f, 0);
                        objectAnimator.setDuration(2000).start();
                        // Added after start(), but the animation ends on a later frame, so the
                        // listener is in place in time to hide the text.
                        objectAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                tvGcConsume.setVisibility(View.GONE);
                            }
                        });
                    }
                }).start();
    }

    /**
     * Shows the text in the page's tip view and posts a hide for it 5000 ms later on the shared
     * handler.
     */
    private void showPlantTips(View view, String text) {
        final TextView plantTips = view.findViewById(R.id.tv_plant_tips);
        plantTips.setVisibility(View.VISIBLE);
        plantTips.setText(text);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                plantTips.setVisibility(View.GONE);
            }
        }, 5000);
    }

    /**
     * Sends plantId; on success the worm list is fetched again so the page shows the new worm.
     */
    private void putWorm(final int plantId) {
        RequestTool.plantPutWorm(this, new NetUtils.OnGetNetDataListener<BaseResponse>() {

            @Override
            public Map onParams(Map params) {
                params.put("plantId", plantId);
                return params;
            }

            @Override
            public void onSuccess(BaseResponse response) {
                getWorms(plantId);
            }

            @Override
            public void onFail(String code, String msg) {
                showToastS(msg);
            }
        });
    }

    /**
     * Fetches the current worm list for plantId. The result is applied only if the page view still
     * exists and currPlant is still that plant; otherwise it is dropped. The id comparison
     * unboxes, so it compares values.
     */
    private void getWorms(final int plantId) {
        RequestTool.plantGetWorms(this, new NetUtils.OnGetNetDataListener<PlantWormsRsp>() {
            @Override
            public Map onParams(Map params) {
                params.put("plantId", plantId);
                return params;
            }

            @Override
            public void onSuccess(PlantWormsRsp response) {
                View view = vpPlants.findViewWithTag(plantId);
                if (view != null && currPlant != null && currPlant.getId() == plantId) {
                    currPlant.setWormList(response.getData());
                    updatePlant(view, currPlant, false);
                    showPlantTips(view, "好心的小哥哥小姐姐帮我把虫子吹走吧~");
                }
            }

            @Override
            public void onFail(String code, String msg) {
                View view = vpPlants.findViewWithTag(plantId);
                if (view != null && currPlant != null && currPlant.getId() == plantId) {
                    updatePlant(view, currPlant, false);
                }
                showToastS(msg);
            }
        });
    }

    /**
     * On success the page is redrawn with the fertilize animation; on failure it is redrawn
     * without it and the message is toasted.
     */
    private void doFertilize(final int plantId) {
        RequestTool.plantFertilize(this, new NetUtils.OnGetNetDataListener<BaseResponse>() {

            @Override
            public Map onParams(Map params) {
                params.put("plantId", plantId);
                return params;
            }

            @Override
            public void onSuccess(BaseResponse response) {
                View view = vpPlants.findViewWithTag(plantId);
                if (view != null && currPlant != null && currPlant.getId() == plantId) {
                    updatePlant(view, currPlant, true);
                }
            }

            @Override
            public void onFail(String code, String msg) {
                View view = vpPlants.findViewWithTag(plantId);
                if (view != null && currPlant != null && currPlant.getId() == plantId) {
                    updatePlant(view, currPlant, false);
                }
                showToastS(msg);
            }
        });
    }

    /**
     * Hands the plant to audioVolumeRecord. The plant comes back in msg.obj of a what == 1
     * message, and the handler then calls takeWorm.
     */
    private void takeWormWithVoice(final PlantInfo data) {
        audioVolumeRecord.getNoiseLevel(data);
    }

    /**
     * Removes the first worm in the plant's list. It returns at once when there are none, so a
     * blow on a worm-free plant sends nothing.
     */
    private void takeWorm(final PlantInfo data) {
        final List<Worm> wormList = data.getWormList();
        if (wormList == null || wormList.isEmpty()) {
            return;
        }
        final int plantId = data.getId();
        final Worm worm = wormList.get(0);
        final int wormId = worm.getWormId();
        RequestTool.plantTakeWorm(this, new NetUtils.OnGetNetDataListener<BaseResponse>() {
            @Override
            public Map onParams(Map params) {
                params.put("plantId", plantId);
                params.put("wormId", wormId);
                return params;
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // Edits the same list object the plant holds, so redrawing currPlant shows one
                // worm fewer when it is that plant. Example: 2 worms become 1, and updatePlant
                // then shows only ivWorm1.
                wormList.remove(worm);
                View view = vpPlants.findViewWithTag(plantId);
                if (view != null && currPlant != null && currPlant.getId() == plantId) {
                    updatePlant(view, currPlant, false);
                    showPlantTips(view, "确认过眼神，你是好心人~");
                }
                // Runs even when the page has gone, so the blow tip never stays up after a worm
                // was taken.
                hideTakeWormTips();
            }

            @Override
            public void onFail(String code, String msg) {
                View view = vpPlants.findViewWithTag(plantId);
                if (view != null && currPlant != null && currPlant.getId() == plantId) {
                    updatePlant(view, currPlant, false);
                }
                showToastS(msg);
            }
        });
    }

    /**
     * Removing the pending hide before posting means each tap gets a full 5 seconds of tip.
     */
    private void showTakeWormTips() {
        layChuichong.setVisibility(View.VISIBLE);
        handler.removeCallbacks(hideTakeWormTipsTask);
        handler.postDelayed(hideTakeWormTipsTask, 5000);
    }

    /**
     * Hides at once; the pending task may still run later and then does nothing, thanks to its
     * visibility check.
     */
    private void hideTakeWormTips() {
        layChuichong.setVisibility(View.GONE);
    }

    private void goLargeImage(String imgUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("imageUrl", imgUrl);
        GoPageUtil.jumpToActivity(VisitWorldActivity.this, LargeImageActivity.class, bundle);
    }

    private void showHideYouhua() {
        // This indicator is shown only after leaving the first page.
        ivYouhua.setVisibility(currPosition > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Fetches the next plant and appends it when it is new. It retries after 200 ms when the
     * response has no data, belongs to the user, or repeats a plant already in the list. When an
     * entry is appended, currData and currPlant are read again. Example: at startup the list is
     * empty, so the first append lands at index 0 and becomes currData.
     */
    private void plantNext() {
        RequestTool.plantNext(this, new SimpleNetDataListener<PlantNextRsp>() {
            @Override
            public void onSuccess(PlantNextRsp response) {
                PlantNextRsp.Data data = response.getData();
                if (data == null) {
                    fetchPlantDelayed();
                } else {
                    String phoneNo = data.getPhoneNo();
                    if (UserUtils.getUserPhone().equals(phoneNo)) {
                        fetchPlantDelayed();
                    } else {
                        boolean exists = false;
                        Integer pid = data.getPlant().getId();
                        // Scans the whole list without stopping early; a single match is enough to
                        // reject the entry. Null entries are skipped.
                        for (int i = 0; i < dataList.size(); i++) {
                            PlantNextRsp.Data plantData = dataList.get(i);
                            if (plantData != null && plantData.getPlant().getId().equals(pid)) {
                                exists = true;
                            }
                        }
                        if (exists) {
                            fetchPlantDelayed();
                        } else {
                            dataList.add(data);
                            currData = dataList.get(currPosition);
                            if (currData != null) {
                                currPlant = currData.getPlant();
                            } else {
                                currPlant = null;
                            }
                            vpPlants.getAdapter().notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFail(String code, String msg) {
                super.onFail(code, msg);
                // Retries only while the pages around the current one are unfilled: position 0
                // needs 2 entries and position 1 needs 3. Example: at position 1 with 2 entries it
                // retries; with 3 it stops.
                if ((currPosition == 0 && dataList.size() < 2)
                        || (currPosition == 1 && dataList.size() < 3))
                    fetchPlantDelayed();
            }
        });
    }

    /**
     * Posted on the shared handler, so onDestroy cancels any pending retry. Retries repeat until a
     * condition in plantNext or onFail stops them.
     */
    public void fetchPlantDelayed() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                plantNext();
            }
        }, 200);
    }

    /**
     * Looks up a plant by phone number. If that plant is already in the list, the pager jumps to
     * its page. Otherwise the entry at currPosition is replaced, or added when the list is
     * shorter, and the page is rebuilt because getItemPosition no longer finds the old view's id.
     * A null response also lands here and becomes a no-plant page. Example: [A,B] at position 1
     * with D found becomes [A,D].
     */
    private void findPlantByPhoneNo(final String phoneNo) {
        RequestTool.findPlantByPhoneNo(this, new SimpleNetDataListener<PlantNextRsp>() {
            @Override
            public Map onParams(Map params) {
                params.put("phoneNo", phoneNo);
                return params;
            }

            @Override
            public void onSuccess(PlantNextRsp response) {
                InputTools.hideKeyboard(etMobileNo);
                PlantNextRsp.Data data = response.getData();
                if (data != null) {
                    Integer pid = data.getPlant().getId();
                    for (int i = 0; i < dataList.size(); i++) {
                        PlantNextRsp.Data plantData = dataList.get(i);
                        if (plantData != null && plantData.getPlant().getId().equals(pid)) {
                            vpPlants.setCurrentItem(i);
                            return;
                        }
                    }
                }
                if (dataList.size() > currPosition) {
                    dataList.set(currPosition, data);
                } else {
                    dataList.add(currPosition, data);
                }
                currData = data;
                if (currData != null) {
                    currPlant = currData.getPlant();
                } else {
                    currPlant = null;
                }
                vpPlants.getAdapter().notifyDataSetChanged();
                showHideGoDetail();
            }

            @Override
            public void onFail(String code, String msg) {
                // An unknown user puts a null entry at the current page so the no-plant layout
                // appears there. Other failures get the default handling.
                if ("USER_NOT_EXIST".equals(code)) {
                    InputTools.hideKeyboard(etMobileNo);
                    if (dataList.size() > currPosition) {
                        dataList.set(currPosition, null);
                    } else {
                        dataList.add(currPosition, null);
                    }
                    currData = null;
                    currPlant = null;
                    vpPlants.getAdapter().notifyDataSetChanged();
                    showHideGoDetail();
                } else {
                    super.onFail(code, msg);
                }
            }
        });
    }


    /**
     * Opens the detail screen with the current entry under "data". Nothing opens on a no-plant
     * page because currData is null there.
     */
    @OnClick({R.id.ll_go_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_go_detail:
                MobclickAgent.onEvent(this, "guangguang_jin");
                if (currData != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", currData);
                    GoPageUtil.jumpToActivity(this, PlantingTreeAty.class, bundle);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Clears every queued runnable and message on the handler, so no retry, tip hide, list
        // trim or audio message reaches views after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
