/*
 * Shows a guide's details page in a WebView, chosen by guideId. initLayout finds the WebView and
 * loads the page for the current id. showGuide stores a new id and reloads only if the WebView
 * already exists; otherwise the id waits until initLayout loads it.
 */
package com.garmeren.coonnet.fragment.tgj;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.bean.RabbitBean;
import com.garmeren.coonnet.fragment.BaseFragment;
import com.garmeren.coonnet.utils.ApiConfig;

/**
 * 个人详情 WebView 展示
 */
public class FragmentPersonalDetails extends BaseFragment {
    private WebView webView;

    public static Fragment newInstance() {
        FragmentPersonalDetails personalDetails = new FragmentPersonalDetails();
        return personalDetails;
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        inflateLayout(R.layout.fragment_personaldetails);
        webView = (WebView) findView(R.id.webView);
        initWebView();
    }

    private String guideId;

    public void setGuideId(String guideId) {
        this.guideId = guideId;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void lazyLoad() {

    }

    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        // The id is appended as the guide_id query parameter. For example, id "7" gives the
        // details URL plus "?guide_id=7", and an unset id is concatenated as "null".
        webView.loadUrl(ApiConfig.ApiUrls.getPersonalDetailsUrl() + "?guide_id=" + guideId);
        // Each call installs a new GuideWebViewClient, and only after loadUrl has started the
        // load.
        webView.setWebViewClient(new GuideWebViewClient(this));
    }

    /** The loaded guide: his page is shown (again) for his id. */
    public void showGuide(RabbitBean.DataBean.GuideBean guide) {
        setGuideId(guide.getId());
        if (webView != null) {
            initWebView();
        }
    }

    /** Links open inside the tab. */
    static class GuideWebViewClient extends WebViewClient {
        GuideWebViewClient(FragmentPersonalDetails fragment) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads each followed link in this same WebView and returns true, telling the WebView
            // the app has handled the URL itself.
            view.loadUrl(url);
            return true;
        }
    }
}
