/*
 * Builds AlertDialogs that use the app's custom style and replace the default content with project
 * layouts. Every showCustomDialog overload and showPermissionDialog funnel into the nine-argument
 * showCustomDialog, which fills defaults such as the labels "确定"/"取消", no icon, no outside-touch
 * cancel and back-key cancel. showPwdInputDialog checks typed text against a supplied password
 * before running a callback. showLoading and dismissLoading share one static field, so at most one
 * loading dialog is tracked at a time and each new one closes the previous one. Each method shows
 * the dialog before returning it.
 */
package com.gartelor.android.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartelor.android.R;
import com.gartelor.android.customview.LoadingView;

public class DialogUtils {

    /**
     * The loading dialog currently tracked; written by showLoading and set back to null by
     * dismissLoading.
     */
    private static AlertDialog loading;

    /**
     * The icon appears only when its id is positive. The cancel button is hidden only when
     * negativeText is empty and positiveText is not, so passing "" for both leaves an unlabeled
     * cancel button. A null positive listener dismisses the dialog and a null negative listener
     * cancels it. A non-null listener receives the dialog and must close it itself, because the
     * click handlers do nothing else.
     */
    public static AlertDialog showCustomDialog(Context context, String message, int icon,
                                               final DialogInterface.OnClickListener positiveListener,
                                               final DialogInterface.OnClickListener negativeListener,
                                               String positiveText,
                                               String negativeText,
                                               boolean outsideCanceledOnTouch,
                                               boolean cancelAble) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.dialog_custom)
                .create();
        //显示对话框，一定要在获取window之前，否则报错
        alertDialog.show();
        Window window = alertDialog.getWindow();
        //设置布局
        window.setContentView(R.layout.dialog_common_custom);
        ImageView ivIcon = window.findViewById(R.id.iv_icon);
        TextView tvTxt = window.findViewById(R.id.tv_txt);
        TextView tvSure = window.findViewById(R.id.btn_custom_dialog_sure);
        TextView tvCancle = window.findViewById(R.id.btn_custom_dialog_cancle);

        // For example, the overloads that pass 0 never set an image, so the icon keeps whatever
        // visibility the layout gives it.
        if (icon > 0) {
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setImageResource(icon);
        }
        tvTxt.setText(message);
        // For example, showCustomDialog(context, msg, "OK") passes "" as negativeText, so only the
        // confirm button remains.
        if (TextUtils.isEmpty(negativeText) && !TextUtils.isEmpty(positiveText)) {
            tvCancle.setVisibility(View.GONE);
        }
        tvSure.setText(positiveText);
        tvCancle.setText(negativeText);
        //确认
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //对话框中的按钮需要自己关闭
                if (positiveListener == null) {
                    alertDialog.dismiss();
                } else {
                    positiveListener.onClick(alertDialog, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });
        //取消
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //对话框中的按钮需要自己关闭
                if (negativeListener == null) {
                    // cancel, unlike dismiss, also notifies any cancel listener set on the dialog
                    // before closing it.
                    alertDialog.cancel();
                } else {
                    negativeListener.onClick(alertDialog, DialogInterface.BUTTON_NEGATIVE);
                }
            }
        });
        // Set after show, so these flags take effect on the dialog that is already visible.
        alertDialog.setCanceledOnTouchOutside(outsideCanceledOnTouch);
        alertDialog.setCancelable(cancelAble);
        return alertDialog;
    }

    /**
     * Same as the full version, but fixes outside-touch cancel off and back-key cancel on.
     */
    public static AlertDialog showCustomDialog(Context context, String message, int icon,
                                               final DialogInterface.OnClickListener positiveListener,
                                               final DialogInterface.OnClickListener negativeListener,
                                               String positiveText,
                                               String negativeText) {
        return showCustomDialog(context, message, icon, positiveListener, negativeListener, positiveText, negativeText , false , true);
    }

    public static AlertDialog showCustomDialog(Context context, String message,
                                               final DialogInterface.OnClickListener positiveListener,
                                               final DialogInterface.OnClickListener negativeListener,
                                               String positiveText,
                                               String negativeText) {

        return showCustomDialog(context, message, 0, positiveListener, negativeListener, positiveText, negativeText, false, true);
    }

    /**
     * Uses the default labels "确定" and "取消" with no icon.
     */
    public static AlertDialog showCustomDialog(Context context, String message,
                                               final DialogInterface.OnClickListener positiveListener,
                                               final DialogInterface.OnClickListener negativeListener) {

        return showCustomDialog(context, message, 0, positiveListener, negativeListener, "确定", "取消", false, true);
    }


    public static AlertDialog showCustomDialog(Context context, String message, int icon,
                                               final DialogInterface.OnClickListener positiveListener,
                                               final DialogInterface.OnClickListener negativeListener) {

        return showCustomDialog(context, message, icon, positiveListener, negativeListener, "确定", "取消", false, true);
    }

    /**
     * Single-button form: the empty negative label hides the cancel button, and with a null
     * listener a confirm tap just dismisses the dialog.
     */
    public static AlertDialog showCustomDialog(Context context, String message, String positiveText) {
        return showCustomDialog(context, message, 0, null, null, positiveText, "", false, true);
    }

    public static AlertDialog showCustomDialog(Context context, String message, int icon) {
        return showCustomDialog(context, message, icon, null, null, "确定", "", false, true);
    }

    public static AlertDialog showCustomDialog(Context context, String message) {
        return showCustomDialog(context, message, 0, null, null, "确定", "", false, true);
    }

    /**
     * Compares the typed text with pwd as plain string equality. Only an exact match dismisses the
     * dialog and then runs sureCallback; an empty input or a mismatch shows a message in tvTip and
     * leaves the dialog open. The forget-password link runs its callback without closing the
     * dialog. Both Runnables are invoked without a null check, so they must be non-null.
     */
    public static AlertDialog showPwdInputDialog(Context context, String pwd, String pwdTips, final Runnable forgetPwdCallback, final Runnable sureCallback) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.dialog_custom)
                .create();
        //显示对话框，一定要在获取window之前，否则报错
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when its own content has no text field; clearing
        // it lets the EditText in the replacement layout bring up the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // 设置布局
        window.setContentView(R.layout.dialog_pwd_input);
        final EditText etPwd = window.findViewById(R.id.et_pwd);
        final TextView tvTip = window.findViewById(R.id.tv_tip);
        final TextView tvSure = window.findViewById(R.id.btn_sure);
        TextView tvPwdTip = window.findViewById(R.id.tv_pwd_tip);
        TextView tvForgetPwd = window.findViewById(R.id.tv_forget_pwd);
        tvPwdTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvTip.setVisibility(View.VISIBLE);
                // A null or empty pwdTips is shown as "空" rather than as a blank line.
                if (StringUtils.isEmpty(pwdTips)) {
                    tvTip.setText("空");
                } else {
                    tvTip.setText(pwdTips);
                }
            }
        });
        tvForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgetPwdCallback.run();
            }
        });
        //确认
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check comes first, so an empty field gets the "enter password" prompt
                // even when pwd itself is "".
                if (etPwd.getText().toString().equals("")) {
                    tvTip.setVisibility(View.VISIBLE);
                    tvTip.setText("请输入密码");
                } else if (etPwd.getText().toString().equals(pwd)) {
                    //传值给调用者
                    alertDialog.dismiss();
                    // Runs only after dismiss, so the dialog is already closed when the callback
                    // starts.
                    sureCallback.run();
                } else {
                    tvTip.setVisibility(View.VISIBLE);
                    tvTip.setText("密码输入错误");
                }
            }
        });
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is the screen width in pixels minus the value Common.dip2px returns for 50,
        // applied through the window attributes after the layout is set.
        params.width = context.getResources().getDisplayMetrics().widthPixels - Common.dip2px(context, 50);
        window.setAttributes(params);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setCancelable(true);
        return alertDialog;
    }

    /**
     * Uses the default labels. Confirm closes the dialog and opens the system Settings screen
     * through ACTION_SETTINGS; cancel falls back to the default cancel because its listener is
     * null.
     */
    public static AlertDialog showPermissionDialog(final Context context, String message) {
        return showCustomDialog(context, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //执行跳转
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                context.startActivity(intent);
            }
        }, null);
    }


    public static AlertDialog showLoading(Context context) {
        // Closes any dialog still tracked before a new one replaces it in the shared field.
        dismissLoading();
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.dialog_custom).create();
        loading = alertDialog;
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(new LoadingView(context));
        alertDialog.setCanceledOnTouchOutside(false);
        // The back key can cancel the dialog, but that does not clear the loading field; a later
        // dismissLoading sees that it is not showing and only resets the field.
        alertDialog.setCancelable(true);
        return alertDialog;
    }

    /**
     * Does nothing when no dialog is tracked. An exception thrown by dismiss is printed and
     * swallowed, and the field is cleared in every case.
     */
    public static void dismissLoading() {
        if (loading != null) {
            if (loading.isShowing()) {
                try {
                    loading.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            loading = null;
        }
    }
}
