/*
 * The home screen. Four image buttons and a popup menu lead to the ringtone creator, the
 * saved-ringtone list, the language list, sharing, rating, the developer's store page and a
 * privacy policy screen. onCreate loads a Google Mobile Ads banner from the layout, then uses
 * AdManager to add a second banner and preload an interstitial. That interstitial is shown after
 * opening the creator or language screens, and when the exit dialog appears. Every click,
 * including those inside the popup, goes through one onClick switch on the view id, and Back asks
 * for confirmation instead of closing.
 */
package selviria.nameringtonmaker.mynameringtons;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class SelviriaStartactivity extends Activity implements View.OnClickListener {

	ImageButton ringtoneListButton, createButton, languageButton, moreButton;
	String appName;
	Intent intent;
	/**
	 * A new popup is created on each tap of the more button; the popup item cases dismiss the
	 * latest one, so they can only fire after the more button has created one.
	 */
	PopupWindow popupWindow;
	AdManager adManager;

	private void showExitDialog() {
		// The dialog is not cancelable, so Back or an outside touch cannot close it. "Yes"
		// finishes the activity, and "No" only dismisses the dialog. The interstitial is requested
		// right after the dialog is shown.
		AlertDialog.Builder builder = new AlertDialog.Builder(this,
				AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setMessage("Are you sure you want to exit?").setCancelable(
				false).setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						finish();
					}
				}).setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
		try {
			if (adManager != null) {
				adManager.showInterstitial(getApplicationContext());
			}
		} catch (Exception e) {
		}
	
	}
	/**
	 * Tries the developer's store page with flags that open it in a new task kept out of history.
	 * If no app handles that, it retries with the plain intent. A failure of the retry, or any
	 * other exception, ends in the toast.
	 */
	public void openDeveloperPage() {
		try {
			Uri uri = Uri
					.parse("https://play.google.com/store/apps/developer?id=Sample+Developer");
			Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
			myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
					| Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_MULTIPLE_TASK
					| Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
			try {
				startActivity(myAppLinkToMarket);
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			}
		}

		catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					"Please Install Google Play Store!", Toast.LENGTH_LONG)
					.show();
		}

	}

	/**
	 * Tries the market: scheme first. If nothing handles it, it falls back to the web store URL
	 * for the same package name; when nothing opens that either, it ends in the install-store toast.
	 */
	public void openRatePage() {

		// The market scheme is handled by an installed store app; the web URL below is the
		// fallback for devices without one.
		Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
		Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
				| Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_MULTIPLE_TASK
				| Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
		try {
			startActivity(myAppLinkToMarket);
		} catch (ActivityNotFoundException e) {
			try {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id="
								+ this.getPackageName())));
			} catch (ActivityNotFoundException noBrowser) {
				Toast.makeText(getApplicationContext(),
						"Please Install Google Play Store!", Toast.LENGTH_LONG)
						.show();
			}
		}

	}

	@Override
	public void onBackPressed() {
		showExitDialog();
	}

	@Override
	public void onClick(View v) {
		// The popup items land here too, because their click listeners are set to this activity.
		switch (v.getId()) {
		case R.id.imagemore:
			popupWindow = new PopupWindow(this);
			// A background drawable is set because PopupWindow relies on one to dismiss on outside
			// touches on older platform versions.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			LayoutInflater layoutInflater = getLayoutInflater();
			View cv = layoutInflater.inflate(R.layout.pop_window, null);
			popupWindow.setContentView(cv);
			LinearLayout shareApp = (LinearLayout) cv
					.findViewById(R.id.llSetting);
			LinearLayout rate = (LinearLayout) cv.findViewById(R.id.llRate);
			LinearLayout more = (LinearLayout) cv.findViewById(R.id.llMore);
			LinearLayout llprivacy = (LinearLayout) cv
					.findViewById(R.id.llprivacy);
			shareApp.setOnClickListener(this);
			rate.setOnClickListener(this);
			more.setOnClickListener(this);
			llprivacy.setOnClickListener(this);
			popupWindow.setFocusable(true);
			popupWindow.setWindowLayoutMode(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			popupWindow.setOutsideTouchable(true);
			// Drops the popup below the more button, left edges aligned and offset 20 pixels down.
			popupWindow.showAsDropDown(v, 0, 20);
			break;
		case R.id.btnringlist:
			// Only the existence of the app_name folder in external storage decides the outcome: a
			// missing folder gives the toast, while an existing but empty folder still opens the
			// list.
			String path = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			File f = new File(path + "/" + appName + "/");
			if (!f.exists()) {
				Toast.makeText(getApplicationContext(), "No saved Ringtones",
						Toast.LENGTH_LONG).show();
			} else {

				intent = new Intent(getApplicationContext(),
						SelviriaMyringtonelist.class);
				startActivity(intent);
			}
			break;
		case R.id.btncreatenew:
			intent = new Intent(getApplicationContext(),
					SelviriaMynameringtone.class);
			startActivity(intent);
			// The interstitial is requested after the next screen has been started.
			try {
				if (adManager != null) {
					adManager.showInterstitial(getApplicationContext());
				}
			} catch (Exception e) {
			}
	
			break;
		// Like the create case, this opens the next screen first and then asks AdManager for the
		// interstitial.
		case R.id.btnlanguage:
			intent = new Intent(getApplicationContext(),
					SelviriaLanguagelist.class);
			startActivity(intent);
			try {
				if (adManager != null) {
					adManager.showInterstitial(getApplicationContext());
				}
			} catch (Exception e) {
			}
	
			break;
		
		
		case R.id.llMore:
			openDeveloperPage();
			// Here the popup is dismissed after the store page is requested, while the rate and
			// privacy cases dismiss it first.
			popupWindow.dismiss();
			break;
		case R.id.llSetting:
			try {
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				String shareMessage = getResources().getString(
						R.string.share_message);
				// The package name is appended directly after share_message, with no separator
				// added here.
				shareMessage = shareMessage + getPackageName();
				sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
				startActivity(Intent.createChooser(sharingIntent,
						"share via"));

			} catch (Exception e) {
			}
			popupWindow.dismiss();

			break;
		case R.id.llRate:
			popupWindow.dismiss();

			openRatePage();

			break;
			case R.id.llprivacy:
				popupWindow.dismiss();

				// This local intent shadows the field of the same name for the rest of the case.
				Intent intent = new Intent(getApplicationContext(),SelviriaPrivacyPolicyActivity.class);
				startActivity(intent);

				break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_startactivity);

		// Banner Ad Code
		try {	
			AdRequest adRequest = new AdRequest.Builder().build();
			// The banner declared in the layout; any failure, such as a missing view, is ignored.
			AdView mAdView = (AdView) findViewById(R.id.adView);
			mAdView.loadAd(adRequest);
		}catch (Exception e){

		}

		// Fb Ads Code
		adManager = new AdManager();
		// The AdManager banner is added to toplay and pinned to its top, in addition to the layout
		// banner above.
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.toplay);
		adManager.showBanner(getApplicationContext(), layout, true);
		adManager.loadInterstitial(getApplicationContext());

		createButton = (ImageButton) findViewById(R.id.btncreatenew);
		ringtoneListButton = (ImageButton) findViewById(R.id.btnringlist);
		languageButton = (ImageButton) findViewById(R.id.btnlanguage);
		moreButton = (ImageButton) findViewById(R.id.imagemore);

		createButton.setOnClickListener(SelviriaStartactivity.this);
		ringtoneListButton.setOnClickListener(SelviriaStartactivity.this);
		languageButton.setOnClickListener(SelviriaStartactivity.this);
		moreButton.setOnClickListener(SelviriaStartactivity.this);
		// appName is read last and stays null until this line runs; the saved-ringtone check
		// builds its folder path from it.
		appName = getResources().getString(R.string.app_name);
	}

}
