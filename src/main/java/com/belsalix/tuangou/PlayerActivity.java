/*
 * Full-screen player for one address taken from the intent. The address comes from "videoUrl", or
 * from the second extra key when "videoUrl" is missing. A non-empty "type" loads the address in a
 * WebView with JavaScript on and a client holding a progress dialog. Otherwise a VideoView plays
 * it with a media controller and prepared and completion listeners. The close button has its own
 * listener.
 */
package com.belsalix.tuangou;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

/**
 * Plays a trailer or an ad video full screen. The ad sends its address as "videoUrl", the trailer
 * buttons send it under "" together with a "type"; a non-empty type marks a web page, which is
 * shown in a WebView instead.
 */
public class PlayerActivity extends BaseActivity {
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is set before setContentView, so the layout is drawn without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout_player);
        progressBar = (ProgressBar) findViewById(R.id.player_pb);
        findViewById(R.id.player_close).setOnClickListener(new PlayerCloseClickListener(this));

        String url = getIntent().getStringExtra("videoUrl");
        if (url == null) {
            url = getIntent().getStringExtra("");
        }
        String type = getIntent().getStringExtra("type");
        if (type != null && !"".equals(type)) {
            // 网页地址: the page shows its own progress dialog
            progressBar.setVisibility(View.GONE);
            WebView webView = (WebView) findViewById(R.id.player_web);
            webView.setVisibility(View.VISIBLE);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new PlayerWebViewClient(this, new ProgressDialog(this)));
            webView.loadUrl(url);
        } else {
            VideoView videoView = (VideoView) findViewById(R.id.player_video);
            videoView.setMediaController(new MediaController(this));
            videoView.setOnPreparedListener(new PlayerPreparedListener(this));
            videoView.setOnCompletionListener(new PlayerCompletionListener(this));
            videoView.setVideoURI(Uri.parse(url));
            // start() is asked for right after the URI is set; the VideoView begins playing once
            // the media is prepared.
            videoView.start();
        }
    }
}
