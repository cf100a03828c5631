/*
 * Builds a feedback form with a question type, a description and up to four images, and uploads it
 * through RequestTool.feedback. Chosen image paths are kept in imgPaths in step with preview views
 * inserted into llImages, whose last child stays the add-image control. Every add and delete
 * recomputes the count label and the add control's visibility from the child count. Submission is
 * validated on the UI thread, the request is then started from a new thread, and onFinish restores
 * the loading dialog and submit button.
 */
package com.gartelor.android;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gartelor.android.base.AbsBaseActivity;
import com.gartelor.android.model.BaseResponse;
import com.gartelor.android.net.RequestTool;
import com.gartelor.android.net.SimpleNetDataListener;
import com.gartelor.android.util.BitmapUtils;
import com.gartelor.android.util.Common;
import com.gartelor.android.util.DialogUtils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FeedbackActivity extends AbsBaseActivity implements View.OnClickListener {

    @BindView(R.id.rg_question_type)
    RadioGroup rgQuestionType;
    @BindView(R.id.et_question)
    EditText etQuestion;
    @BindView(R.id.tv_char_sum)
    TextView tvCharSum;
    @BindView(R.id.ll_images)
    LinearLayout llImages;
    @BindView(R.id.tv_image_sum)
    TextView tvImageSum;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.iv_get_img)
    ImageView ivGetImg;

    /**
     * Stays null until a radio button is checked; submit refuses to proceed while none is checked,
     * so it is set by then.
     */
    private String questionType;
    /**
     * Holds paths in the order added, without duplicates; each has exactly one preview view whose
     * delete icon carries the path as its tag.
     */
    private List<String> imgPaths=new ArrayList<>();
    /**
     * Used for the delayed finish after success; its callbacks are dropped in onDestroy.
     */
    private Handler handler=new Handler();
    @Override
    protected void init() {
        rgQuestionType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_feature_exception){
                    questionType="FUNCTION";
                } else if(checkedId==R.id.rb_production_suggest){
                    questionType="ADVICE";
                } else if(checkedId==R.id.rb_other_question){
                    questionType="OTHERS";
                }
            }
        });

        etQuestion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the trimmed text, so leading and trailing spaces do not show in the x/200
                // label.
                tvCharSum.setText(String.format("%d/200", s.toString().trim().length()));
            }
        });
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_feedback;
    }

    @OnClick({R.id.iv_get_img, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_get_img:
                ImagePicker imagePicker=ImagePicker.getInstance();
                imagePicker.setCrop(false);//不开启裁剪
                imagePicker.setMultiMode(true);
                // The row holds the previews plus one add control, so with 2 images the child
                // count is 3 and the limit is 4 - (3 - 1) = 2.
                imagePicker.setSelectLimit(4-(llImages.getChildCount()-1));
                Intent intent=new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, 1);
                break;

            case R.id.tv_submit:
                if(rgQuestionType.getCheckedRadioButtonId()==-1){
                    showToastS("请选择问题类型");
                    return;
                }
                // Trimmed length must be at least 10, so 9 characters padded with spaces are
                // refused.
                if(etQuestion.getText().toString().trim().length()<10){
                    showToastS("请输入不少于10个字的描述");
                    return;
                }
                // Disabled before the request so repeated taps cannot start another one; onFinish
                // re-enables it.
                tvSubmit.setEnabled(false);
                DialogUtils.showLoading(this);
                feedbackInBackground();
                break;
        }
    }

    private void feedbackInBackground(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                feedback();
            }
        }).start();
    }

    private void feedback(){
        RequestTool.feedback(this, new SimpleNetDataListener<BaseResponse>(){

            @Override
            public Map onParams(Map params) {
                List<File>files=new ArrayList<>();
                for(String path:imgPaths){
                    File file=new File(path);
                    // Files of 2 MiB (2097152 bytes) or more are rescaled with 1280 as the scale
                    // argument; if that throws, the original file is sent instead.
                    if(file.length()>=2*1024*1024){
                        try {
                            file=BitmapUtils.saveImgWithScale(path, 1280);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    files.add(file);
                }
                params.put("files", files);
                params.put("questionType", questionType);
                params.put("detailMessage",etQuestion.getText().toString().trim());
                return params;
            }

            @Override
            public void onSuccess(BaseResponse response) {
                showToastS("感谢你的反馈，我们会及时处理");
                // Finishing 2 seconds later lets the thank-you toast show first.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 2000);
            }

            @Override
            public void onFinish() {
                DialogUtils.dismissLoading();
                tvSubmit.setEnabled(true);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying ImagePicker's item result code are handled; any other result code
        // is ignored.
        if(resultCode==ImagePicker.RESULT_CODE_ITEMS){
            //添加图片返回
            if(data!=null&&requestCode==1){
                ArrayList<ImageItem> images=(ArrayList<ImageItem>)data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                //显示图片
                int count=images.size();
                for(int i=0;i<count;i++){
                    ImageItem imageItem=images.get(i);
                    //mimtype校验
                    String mimeType=imageItem.mimeType;
                    // Items with no mime type are accepted. Otherwise the type must contain jpg,
                    // jpeg or png, and rejected items are skipped with a toast.
                    if(mimeType!=null&&!mimeType.contains("jpg")&&!mimeType.contains("jpeg")&&!mimeType.contains("png")){
                        showToastS("图片仅支持jpg、png、jpeg格式");
                        continue;
                    }

                    String path=imageItem.path;
                    // Paths already added are skipped, so picking the same image twice does not
                    // create a second preview.
                    if(!imgPaths.contains(path)){
                        imgPaths.add(path);
                        final View v= View.inflate(this, R.layout.layout_feedback_img_del, null);
                        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.rightMargin= Common.dip2px(this, 10);
                        // Inserting at childCount - 1 keeps the add control last.
                        llImages.addView(v, llImages.getChildCount()-1, params);

                        //图片
                        ImageView img=v.findViewById(R.id.iv_img);
                        Glide.with(this).load(path).into(img);

                        //删除图片
                        ImageView del=v.findViewById(R.id.iv_del);
                        del.setOnClickListener(this);
                        del.setTag(path);

                        int childCount=llImages.getChildCount();
                        // More than 4 children means 4 previews, so the add control is hidden.
                        if(childCount>4){
                            ivGetImg.setVisibility(View.GONE);
                        }

                        tvImageSum.setText(String.format("%d/4", childCount-1));

                    }
                }


            }else{
                showToastS("没有数据");

            }
        }
    }

    /**
     * Handles only the delete icons. It removes the icon's parent preview and the path stored in
     * its tag, then shows the add control again once fewer than 4 previews remain. For example, 4
     * previews give 5 children; deleting one leaves 4, so the control reappears and the label
     * reads 3/4.
     */
    @Override
    public void onClick(View v) {
        llImages.removeView((ViewGroup) v.getParent());
        imgPaths.remove(v.getTag());
        int childCount=llImages.getChildCount();
        if(childCount<=4){
            ivGetImg.setVisibility(View.VISIBLE);
        }
        tvImageSum.setText(String.format("%d/4", childCount-1));
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
