/*
 * Shows one of several bundled HTML pages in a WebView, chosen by the menu number in the starting
 * intent. onCreate binds the views, sets the toolbar up with an up arrow and configures the
 * WebView. Then setMenuData picks the title text, title colour and asset file, reads the file and
 * loads it as HTML. A WebViewClient catches every link: offline-file links open TestPdfActivity
 * with a file name, and all other links go to an external ACTION_VIEW handler. Back and the up
 * arrow both clear the WebView cache and finish.
 */
package com.landarel.adults.android.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landarel.adults.android.R;
import com.landarel.adults.android.app.Constants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MainActivity extends BaseActivity {

    @Bind(R.id.content)
    public WebView content;
    @Bind(R.id.menu_title)
    public TextView menuTitle;
    @Bind(R.id.toolbar)
    public Toolbar toolbar;


    /**
     * These are file names inside the app's assets, opened by setMenuData; each menu case picks
     * one of them.
     */
    private static final String MENU1_FILE = "menu1.html";
    private static final String MENU2_FILE = "menu2.html";
    private static final String MENU3_FILE = "menu3.html";
    private static final String MENU4_FILE = "menu4.html";
    private static final String MENU5_FILE = "menu5.html";
    private static final String MENU6_FILE = "menu6.html";
    private static final String MENU7_FILE = "menu7.html";
    private static final String MENU8_FILE = "menu8.html";

    /**
     * Milliseconds between a page finishing and the WebView being made visible.
     */
    private static final int HTML_DELAY = 200;

    /**
     * Read from the MENU_SELECTED extra; it stays 0 when there is no intent or no extra.
     */
    private int selectedMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // false clears only the in-memory cache and keeps disk files. With JavaScript off, the
        // pages are static HTML and links are their only interaction.
        content.clearCache(false);
        WebSettings webSettings = content.getSettings();
        webSettings.setDisplayZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(false);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            content.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        } else {
            content.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        }

        setMenuData();

        content.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // For a URL containing the offline marker, the marker and every slash are removed
                // and the rest is passed as the file name. A path with several segments therefore
                // reaches TestPdfActivity joined without separators.
                if (url.contains(Constants.OFFLINE_FILE)) {
                    Intent intent = new Intent(MainActivity.this, TestPdfActivity.class);
                    intent.putExtra(Constants.OFFLINE_PDF_IN_FILES, url.replace(Constants.OFFLINE_FILE, "").replace("/", ""));
                    MainActivity.this.startActivity(intent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    MainActivity.this.startActivity(intent);
                }
                // Returning true stops the WebView from loading the URL itself, so a tapped link
                // never replaces the page shown here.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap icon) {
                super.onPageStarted(view, url, icon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The new Handler is created inside a WebView callback on the UI thread, so the
                // Runnable also runs there, 200 ms after loading ends.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        content.setVisibility(View.VISIBLE);
                    }
                }, HTML_DELAY);
            }
        });
    }

    private void setMenuData() {
        // A null intent leaves selectedMenu at its previous value, which is 0 on first creation.
        if (getIntent() != null) {
            selectedMenu = getIntent().getIntExtra(Constants.MENU_SELECTED, 0);
        }
        String htmlFile = "";

        // Sets the title text, title colour and asset name for the chosen menu. A value that
        // matches no case leaves the title as the layout defines it and leaves htmlFile empty.
        switch (selectedMenu) {
            case Constants.MENU1:
                menuTitle.setText(getString(R.string.menu1_title));
                menuTitle.setBackgroundColor(ContextCompat.getColor(this, R.color.menu1));
                htmlFile = MENU1_FILE;
                break;
            case Constants.MENU2:
                menuTitle.setText(getString(R.string.menu2_title));
                menuTitle.setBackgroundColor(ContextCompat.getColor(this, R.color.menu2));
                htmlFile = MENU2_FILE;
                break;
            case Constants.MENU3:
                menuTitle.setText(getString(R.string.menu3_title));
                menuTitle.setBackgroundColor(ContextCompat.getColor(this, R.color.menu3));
                htmlFile = MENU3_FILE;
                break;
            case Constants.MENU4:
                menuTitle.setText(getString(R.string.menu4_title));
                menuTitle.setBackgroundColor(ContextCompat.getColor(this, R.color.menu4));
                htmlFile = MENU4_FILE;
                break;
            case Constants.MENU5:
                menuTitle.setText(getString(R.string.menu5_title));
                menuTitle.setBackgroundColor(ContextCompat.getColor(this, R.color.menu5));
                htmlFile = MENU5_FILE;
                break;
            case Constants.MENU6:
                menuTitle.setText(getString(R.string.menu6_title));
                menuTitle.setBackgroundColor(ContextCompat.getColor(this, R.color.menu6));
                htmlFile = MENU6_FILE;
                break;
            case Constants.MENU7:
                menuTitle.setText(getString(R.string.menu7_title));
                menuTitle.setBackgroundColor(ContextCompat.getColor(this, R.color.menu7));
                htmlFile = MENU7_FILE;
                break;
            case Constants.MENU9:
                menuTitle.setText(getString(R.string.menu9_title));
                menuTitle.setBackgroundColor(ContextCompat.getColor(this, R.color.menu9));
                htmlFile = MENU8_FILE;
                break;
        }

        // readLine drops line terminators, so each line gets one '\n' back, and a last line
        // without a terminator gains one.
        StringBuilder buf = new StringBuilder();
        try {
            InputStream raw = this.getAssets().open(htmlFile);
            BufferedReader reader = new BufferedReader(new InputStreamReader(raw, "UTF-8"));
            String str;
            while ((str = reader.readLine()) != null) {
                buf.append(str).append('\n');
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The HTML is loaded from the string rather than from a file URL, with no base URL and no
        // history URL.
        content.loadDataWithBaseURL(null, buf.toString(), "text/html", "utf-8", null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow acts like the back key, and the item is still passed to the
        // superclass afterwards.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // true also removes the WebView's disk cache files as the screen closes.
        content.clearCache(true);
        finish();
    }
}
