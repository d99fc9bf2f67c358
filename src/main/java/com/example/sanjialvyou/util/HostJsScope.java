/*
 * Holds a fragment field and a WebView touch method whose body is empty.
 */
package com.example.sanjialvyou.util;

import android.webkit.WebView;

import com.example.sanjialvyou.fargment.ShouYeFragment;

public class HostJsScope { ShouYeFragment shouYeFragment;

    public void preventParentTouchEvent(WebView webView) {
    }

}
