/*
 * Base activity that builds the screen from a subclass layout, binds its views, and then hands off
 * to the subclass's init. It carries a few static WXApplication flags and the current user info
 * through activity recreation. onSaveInstanceState writes them into the Bundle, and onCreate reads
 * them back before init runs. OkGo requests tagged with the activity are cancelled on destroy, and
 * resume and pause are reported to Umeng analytics.
 */
package com.gartelor.android.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gartelor.android.WXApplication;
import com.gartelor.android.model.UserInfoRepository;
import com.gartelor.android.model.UserInfoRsp;
import com.gartelor.android.net.ContextTag;
import com.gartelor.android.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.umeng.analytics.MobclickAgent;

/**
 * @description 基类activity
 */

public abstract class AbsBaseActivity extends AppCompatActivity implements ContextTag {

	private Unbinder unbinder;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// Order matters here. The layout is set before ButterKnife.bind, which looks up views in
		// it, and saved state is restored before init so that subclasses read the restored values.
		super.onCreate(savedInstanceState);
		//构建View
		setContentView(layoutId());
		//恢复数据
		if (savedInstanceState != null) {
			restoreState(savedInstanceState);
		}
		//ButterKnife绑定
		unbinder = ButterKnife.bind(this);
		//数据初始化
		init();
	}

	/**
	 * 恢复数据
	 *
	 * @param savedInstanceState
	 */
	private void restoreState(@NonNull Bundle savedInstanceState) {
		// Each key and default mirrors onSaveInstanceState, and a missing key yields its default,
		// so frameSeedVisible falls back to true. getSerializable returns null when userInfo was
		// not saved, and that null is passed on as is.
		WXApplication.frameSeedVisible = savedInstanceState.getBoolean("frameSeedVisible", true);
		WXApplication.newPlant = savedInstanceState.getBoolean("newPlant", false);
		WXApplication.status = savedInstanceState.getString("status", "");
		WXApplication.shakeCount = savedInstanceState.getInt("shakeCount", 0);
		WXApplication.finishCount = savedInstanceState.getInt("finishCount", 0);
		WXApplication.jumpShakeSeed = savedInstanceState.getBoolean("jumpShakeSeed", false);
		UserInfoRepository.getInstance().setUserInfo((UserInfoRsp.UserInfo) savedInstanceState.getSerializable("userInfo"));
	}

	//子类加载资源文件ID
	@LayoutRes
	protected abstract int layoutId();

	//子类重写此方法来初始化资源
	protected abstract void init();

	@Override
	public Context getContext() {
		// Lets the activity serve as its own ContextTag.
		return this;
	}

	@Override
	protected void onDestroy() {
		// Cancels every OkGo request whose tag is this activity before the framework teardown.
		OkGo.getInstance().cancelTag(this);
		super.onDestroy();
		// Releases the ButterKnife bindings made in onCreate.
		unbinder.unbind();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause so that Umeng can track time spent on this screen.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must stay in step with restoreState. The user info must be Serializable to go
		// into the Bundle.
		outState.putBoolean("frameSeedVisible", WXApplication.frameSeedVisible);
		outState.putBoolean("newPlant", WXApplication.newPlant);
		outState.putString("status", WXApplication.status);
		outState.putInt("shakeCount", WXApplication.shakeCount);
		outState.putInt("finishCount", WXApplication.finishCount);
		outState.putBoolean("jumpShakeSeed", WXApplication.jumpShakeSeed);
		outState.putSerializable("userInfo", UserInfoRepository.getInstance().getUserInfo());
	}

	/**
	 * Long and short toast helpers shown with this activity as context.
	 */
	public void showToastL(String msg) {
		ToastUtils.showLong(this, msg);
	}

	public void showToastS(String msg) {
		ToastUtils.showShort(this, msg);
	}
}
