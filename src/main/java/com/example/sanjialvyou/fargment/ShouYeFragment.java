/*
 * Shows one web section inside a pull-to-refresh WebView and turns taps on its links into new
 * screens. onCreate picks the section URL from the static Data.type, and onActivityCreated calls
 * init, which configures the WebView and loads that URL. MyWebViewClient intercepts page links:
 * four known link endings write a new Data.type and start Content_MainFargment, and any other link
 * opens WebViewActivity. A ShouYeFragment created after that reads the new value in its own
 * onCreate.
 */
package com.example.sanjialvyou.fargment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.sanjialvyou.R;
import com.example.sanjialvyou.activity.WebViewActivity;
import com.example.sanjialvyou.application.Data;
import com.example.sanjialvyou.baseactivity.Content_MainFargment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

/**
 * Home tab: the Data.shouye page, or the section that Data.type picks, in a pull-to-refresh
 * WebView, with link taps routed to native screens.
 */
public class ShouYeFragment extends Fragment {

    /**
     * Set in onAttach, before onCreate runs. The link handler uses it to start screens and report
     * progress, so it is null until the fragment is attached.
     */
    Activity activity;
    private WebView webView;
    private PullToRefreshWebView pullToRefreshWebView;
    /**
     * Chosen once per fragment instance in onCreate; the first load and every pull-to-refresh both
     * load this same address.
     */
    private String url;//展示的栏目页面

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Data.type is set by a home link before the main screen is opened again.
        switch (Data.type) {
            case 2: url = Data.TV; break;
            case 3: url = Data.xiangyouhui; break;
            case 4: url = Data.chujingyou; break;
            case 5: url = Data.guoneiyou; break;
            // Any Data.type other than 2 to 5, for example 0 or 1, shows the default page.
            default: url = Data.shouye;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.shouye, container,
                false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init reads getView(), which is only set after onCreateView has returned, so init runs
        // here rather than in onCreate.
        init();
    }

    @SuppressLint("JavascriptInterface")
    private void init() {
        pullToRefreshWebView = (PullToRefreshWebView) getView().findViewById(
                R.id.webView);
        pullToRefreshWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshWebView.getLoadingLayoutProxy(false, true).setPullLabel(
                "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0221\ufffd\ufffd\ufffd\ufffd");
        pullToRefreshWebView.getLoadingLayoutProxy(false, true)
                .setRefreshingLabel("loading.....");
        pullToRefreshWebView.getLoadingLayoutProxy(false, true).setReleaseLabel(
                "\ufffd\u0377\u017b\ufffd\u0221\ufffd\ufffd\ufffd\ufffd");
        webView = pullToRefreshWebView.getRefreshableView();

        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.loadUrl(url);
        // With this client in place, navigations that the loaded page starts are handed to other
        // screens, so this WebView stays on url; loadUrl calls made from this class do not go
        // through it.
        webView.setWebViewClient(new MyWebViewClient());
        pullToRefreshWebView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {

                    @Override
                    public void onRefresh(PullToRefreshBase<WebView> refreshView) {
                        if (pullToRefreshWebView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {

                            webView.loadUrl(url);
                            // Called right after the reload is started, so the refresh indicator
                            // closes at once instead of when the page finishes loading.
                            pullToRefreshWebView.onRefreshComplete();

                        }
                    }
                });
    }

    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only the text after the last slash is compared. A URL ending in /app/tv_home gives
            // tv_home and sets Data.type to 2; a trailing slash is dropped by split, but
            // tv_home?id=1 matches no case and goes to WebViewActivity.
            String msg[] = url.split("/");
            if (msg[msg.length - 1].equals("tv_home")) {
                Intent in = new Intent(activity, Content_MainFargment.class);
                // Set before startActivity so the section choice is already stored when the new
                // screen's fragment runs onCreate.
                Data.type = 2;
                activity.startActivity(in);
            } else if (msg[msg.length - 1].equals("sale_list")) {
                Intent in = new Intent(activity, Content_MainFargment.class);
                Data.type = 3;
                activity.startActivity(in);
            } else if (msg[msg.length - 1].equals("exit_list")) {
                Intent in = new Intent(activity, Content_MainFargment.class);
                Data.type = 4;
                activity.startActivity(in);
            } else if (msg[msg.length - 1].equals("internal_list")) {
                Intent in = new Intent(activity, Content_MainFargment.class);
                Data.type = 5;
                activity.startActivity(in);
            } else {
                // Any other link opens in WebViewActivity, which receives the full URL under the
                // extra key url.
                Intent intent = new Intent(activity,WebViewActivity.class);
                intent.putExtra("url",url);
                startActivity(intent);
            }


            // Returning true for every link means this WebView itself never loads the tapped page.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
        }

        public void onProgressChanged(WebView view, int progress) {
            // Activity.setProgress takes 0 to 10000, so a WebView progress of 0 to 100 is scaled
            // by 100; 45 percent becomes 4500.
            activity.setProgress(progress * 100);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
