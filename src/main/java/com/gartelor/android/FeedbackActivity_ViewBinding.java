/*
 * Wires FeedbackActivity's question-type radio group, question text, character and image counters,
 * image strip, submit text and image picker to the layout. Taps on submit and the picker go to
 * onViewClicked. Both tappable views are also stored on the activity. This class keeps its own
 * references to them so unbind can remove their listeners after clearing the activity's fields.
 */
package com.gartelor.android;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View viewTvSubmit;

  private View viewIvGetImg;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.rgQuestionType = Utils.findRequiredViewAsType(source, R.id.rg_question_type, "field 'rgQuestionType'", RadioGroup.class);
    target.etQuestion = Utils.findRequiredViewAsType(source, R.id.et_question, "field 'etQuestion'", EditText.class);
    target.tvCharSum = Utils.findRequiredViewAsType(source, R.id.tv_char_sum, "field 'tvCharSum'", TextView.class);
    target.llImages = Utils.findRequiredViewAsType(source, R.id.ll_images, "field 'llImages'", LinearLayout.class);
    target.tvImageSum = Utils.findRequiredViewAsType(source, R.id.tv_image_sum, "field 'tvImageSum'", TextView.class);
    // Lookup and cast are split here because the same view feeds both a field and a listener. The
    // description string ends up in the exception message if the id is missing or the type is
    // wrong.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    viewTvSubmit = view;
    // The debouncing listener drops further taps on any debounced view until clicks are re-enabled
    // on the main thread, so a quick double tap on submit reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_get_img, "field 'ivGetImg' and method 'onViewClicked'");
    target.ivGetImg = Utils.castView(view, R.id.iv_get_img, "field 'ivGetImg'", ImageView.class);
    viewIvGetImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind finds target already null and throws, rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgQuestionType = null;
    target.etQuestion = null;
    target.tvCharSum = null;
    target.llImages = null;
    target.tvImageSum = null;
    target.tvSubmit = null;
    target.ivGetImg = null;

    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
    viewIvGetImg.setOnClickListener(null);
    viewIvGetImg = null;
  }
}
