package com.brirolor.hf.base.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.brirolor.hf.R;
import com.brirolor.hf.base.title.TitleBar;

/**
 * Shows a web page inside the app; started by BaseActivity.showActivityForWebView(title, url).
 */
public class WebViewActivity extends BaseActivity {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";

    @BindView(R.id.tb_title)
    TitleBar tv_title;
    @BindView(R.id.wb_content)
    WebView wb_content;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void init() {
        tv_title.setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        // Links open in this view, not in a browser.
        wb_content.setWebViewClient(new WebViewClient());
        wb_content.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
