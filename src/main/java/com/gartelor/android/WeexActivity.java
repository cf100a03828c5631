/*
 * Chooses the URL that BaseWebActivity opens and writes it into the intent before the parent's
 * creation runs.
 */
package com.gartelor.android;

import android.os.Bundle;
import android.text.TextUtils;

import com.gartelor.android.base.BaseWebActivity;
import com.gartelor.android.util.Consts;

/**
 * Weex页面，没有Weex SDK时由BaseWebActivity的WebView加载
 */
public class WeexActivity extends BaseWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A full URL in "data" wins; otherwise the page name is resolved against BASE_WEEX_URL.
        // Set before super.onCreate, because BaseWebActivity reads the URL extra in init().
        String data = getIntent().getStringExtra("data");
        String page = getIntent().getStringExtra(Consts.Weex_URL);
        // For example, data null and page "home" give BASE_WEEX_URL + "home", and both missing
        // give BASE_WEEX_URL alone. Any data starting with "http" is taken, including https.
        getIntent().putExtra(URL, data != null && data.startsWith("http") ? data
                : BuildConfig.BASE_WEEX_URL + (TextUtils.isEmpty(page) ? "" : page));
        super.onCreate(savedInstanceState);
    }
}
