/*
 * Builds its screen in code: a WebView with JavaScript on, set as content and loaded with the
 * embed URL formed by appending the intent's VIDEO_ID. A missing extra gives a URL ending in
 * "null".
 */
package hd.movies.player;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

/**
 * Plays the video given by VIDEO_ID in the YouTube embed page, under its VIDEO_TITLE.
 */
public class PlayerActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("VIDEO_TITLE"));
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("VIDEO_ID"));
        setContentView(webView);
    }
}
