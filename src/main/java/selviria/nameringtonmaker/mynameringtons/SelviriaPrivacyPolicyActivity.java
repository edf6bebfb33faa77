/*
 * Shows a privacy policy in a full-screen WebView that keeps the screen on, loading a remote page
 * when ConnectivityChecker reports the device online and a page bundled in the app's assets
 * otherwise. A non-cancelable progress dialog is shown before either load and dismissed when the
 * WebView reports a finished page, while load errors are shown as toasts. The back image behaves
 * like the back key.
 */
package selviria.nameringtonmaker.mynameringtons;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

public class SelviriaPrivacyPolicyActivity extends Activity {
    ImageView backImage;
    WebView webView;
    ProgressDialog loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_privacy_policy_selviria);

        loadingDialog = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        loadingDialog.setMessage("Please wait...");
        // Not cancelable, so only the onPageFinished callback closes it.
        loadingDialog.setCancelable(false);


        backImage=(ImageView)findViewById(R.id.fback);
        webView=(WebView)findViewById(R.id.webView1);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // JavaScript is enabled for whichever page loads, remote or bundled.
        webView.getSettings().setJavaScriptEnabled(true);
        final Activity activity=this;
        webView.setWebViewClient(new WebViewClient()
        {

            @Override
            public void onPageFinished(WebView view, String url) {
                loadingDialog.dismiss();

                super.onPageFinished(view, url);
            }



            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                     // The error description is shown as a toast; the progress dialog is left to
                     // onPageFinished.
                     Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
            }
        });
        ConnectivityChecker checker=ConnectivityChecker.getInstance(getApplicationContext());






        if(checker.isOnline(getApplicationContext())){
            loadingDialog.show();
            webView.loadUrl("http://www.appmaker.example/privacy_policy.html");

        }
        else {
            // Offline, the bundled asset page loads and a toast asks the user to connect.
            loadingDialog.show();
        webView.loadUrl("file:///android_asset/Privacypolicy.html");
            Toast.makeText(getApplicationContext(),"Please connect to internet! ",Toast.LENGTH_LONG).show();

        }
    }
}
