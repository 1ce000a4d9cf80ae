/*
 * Builds its view in code instead of from a layout: each onCreateView makes a new WebView, loads
 * URL_PORTADA_ECOTRADER and returns it as the fragment's root, so the page loads again whenever
 * the view is recreated.
 */
package welmelio.com.eleconomistanew.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import welmelio.com.eleconomistanew.Activities.Main;
import welmelio.com.eleconomistanew.Utils.Constants;

/**
 * Shows the Ecotrader page in a WebView; links open inside it.
 */
public class FragmentWebView extends Main.PlaceholderFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        // A plain WebViewClient is what keeps navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(Constants.URL_PORTADA_ECOTRADER);
        return webView;
    }
}
