/*
 * Shows a full-screen WebView loaded with a fixed page, tagged with the app id. Links to that same
 * http host stay inside the view, while any other link goes to an external app through an
 * ACTION_VIEW intent. Push registration runs after the view is set up. The back key exits only
 * when it is pressed twice within two seconds.
 */
package com.zenrivo.pmizahkutusu2011android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.zenrivo.pushapi.PushActivity;

public class MainActivity extends Activity {
    static final String URL = "http://appdev.example/html/android/";
    /**
     * Starting at 0 makes the first back press always show the toast instead of exiting.
     */
    private long lastBackKeyTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //創建進度條
        requestWindowFeature(Window.FEATURE_NO_TITLE);//取消標題列
        setProgressBarVisibility(true);
        setProgressBarIndeterminateVisibility(true);
        //創建WebView元件
        WebView web = new WebView(this); //創建WebView 元件
        //開啟JavaScript功能
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setLightTouchEnabled(false);
        //連結外部網站
        web.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean override;
                Uri uri = Uri.parse(url);
                if(!"http".equalsIgnoreCase(uri.getScheme()) || !"appdev.example".equalsIgnoreCase(uri.getHost())) {
                    //初始化一個Intent執行動作為ACTON_VIEW
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    //利用Intent開起瀏覽器
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        //沒有可開啟此連結的程式
                    }
                    // Returning true stops the WebView from loading the link, even when no app
                    // could open it.
                    override = true;
                }else{
                    // Lets the WebView load the link itself.
                    override = super.shouldOverrideUrlLoading(view, url);
                }
                return override;
            }
        });
        //讀取網頁
        // 加上程式代碼辨識
        String app_id = getResources().getString(R.string.app_id);
        // Yields URL + "?appId=" + the id, so an id of 42 gives ".../android/?appId=42".
        web.loadUrl(URL + "?appId=" + app_id);
        //設置web為主介面
        setContentView(web);

        //取得APP推送ID
        String app_push_id = getResources().getString(R.string.push_app_id);
        //進行PUSH註冊
        PushActivity.register(getApplicationContext(), R.drawable.ic_launcher, app_push_id);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent evt){
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A second press within 2000 ms, for example 1500 ms after the first, ends the
            // process.
            if(System.currentTimeMillis()-lastBackKeyTime < 2000){
                System.exit(0);
            }else{
                Toast.makeText(this, R.string.exit_text, Toast.LENGTH_SHORT).show();
                lastBackKeyTime = System.currentTimeMillis();
            }
        }
        // Super is never called, so every key is reported as unhandled and default back handling
        // does not run here.
        return false;
    }
}
