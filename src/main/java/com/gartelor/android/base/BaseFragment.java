/*
 * Base fragment that inflates the subclass's layout, binds its views with ButterKnife, then calls
 * init each time the view is created; onDestroyView unbinds them. isViewBinded reports whether the
 * view is currently bound, and showToastS picks a context that still works after detach.
 */
package com.gartelor.android.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gartelor.android.net.ContextTag;
import com.gartelor.android.util.ToastUtils;

/**
 * @description 基类fragment
 */

public abstract class BaseFragment extends Fragment implements ContextTag {

	/**
	 * The host activity, set in onAttach.
	 */
	protected Activity activity;

	/**
	 * Non-null only while the view is bound; NetUtils drops results when it is null.
	 */
	private Unbinder unbinder;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// activity is set here and never cleared, so it keeps the last host after detach.
		activity = getActivity();
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		//构建View
		View view = inflater.inflate(layoutId(), container, false);
		//ButterKnife绑定
		unbinder = ButterKnife.bind(this, view);
		//数据初始化，每次创建View执行一次
		init();
		// The view was inflated without being attached to container; the fragment manager adds the
		// returned view.
		return view;
	}

	//子类加载资源文件ID
	@LayoutRes
	protected abstract int layoutId();

	//子类重写此方法来初始化资源
	protected abstract void init();

	public boolean isViewBinded() {
		return unbinder != null;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The null check keeps a second onDestroyView, or one with no bound view, from unbinding
		// twice, which would throw.
		if (unbinder != null) {
			unbinder.unbind();
			unbinder = null;
		}
	}

	/**
	 * Network callbacks may arrive after the fragment is detached, so a missing activity falls
	 * back to the application context.
	 */
	public void showToastS(String msg) {
		if (getActivity() != null) {
			ToastUtils.showShort(getActivity(), msg);
		} else {
			ToastUtils.showShort(msg);
		}
	}
}
