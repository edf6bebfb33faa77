/*
 * Builds a spoken ringtone from a chosen prefix, a typed name and a chosen postfix, and uses
 * text-to-speech to preview it, write it to external storage, or write it and offer it through a
 * share chooser. Two list dialogs fill the prefix and postfix labels, and play, save and share
 * each need all three texts to be non-empty. SaveTask and ShareTask compose the phrase on a
 * background thread into shared fields (utteranceId, savePath, sharePath), which their
 * onPostExecute then reads on the UI thread. onCreate must run first, because it creates the
 * reused Dialog, the TextToSpeech engine, the interstitial ad and the volume bar wiring that the
 * click handlers rely on.
 */
package selviria.nameringtonmaker.mynameringtons;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.HashMap;

public class SelviriaMynameringtone extends Activity implements View.OnClickListener {
	ImageButton prefixButton, postfixButton, playButton, saveButton,
			shareButton, backButton,pauseButton;
	TextView postfixText, prefixText, volumeText;
	EditText nameInput;
	TextToSpeech tts;
	HashMap<String, String> utteranceParams;
	/**
	 * The tasks write these in doInBackground and read them in their onPostExecute; savePath and
	 * sharePath stay null until a task has run.
	 */
	String utteranceId, ringtonePath,sharePath, savePath, appName,
			ringtoneName = null;
	File ringtoneFile;
	SaveTask saveTask;
	ShareTask shareTask;
	private InterstitialAd interstitialAd;
	ListView prefixList,postfixList;
    PrefixItemAdapter prefixAdapter;
    PostfixItemAdapter postfixAdapter;
    private File tempFile = null;
	
    /**
     * Row positions in the prefix picker index this array directly, so the array order is the list
     * order.
     */
    String[] prefixes = { "Hey", "Hii", "Mister", "Miss", "Doctor", "Excuse Me",
		"Officer", "Detective", "Cornel", "Chief", "What's Up" };
    String[] postfixes = { "Please Answer The Phone",
			"Your Phone is Ringing", "Your Phone is Ringing Please Answer The Phone",
			"Please Pick Up The Phone", "Someone is calling you,Take your phone","Please Receive your call",
			"Please check your Phone,call is receiving","Your Phone is Ringing please take a look"};
    /**
     * One full-screen Dialog, created in onCreate and reused by both pickers; each open replaces
     * its content view, and an item click dismisses it.
     */
    Dialog dialog=null;
    private SeekBar volumeBar = null;
	private AudioManager audioManager = null;
	private MediaPlayer mediaPlayer = null;
	/**
	 * Sets the bar's range to the music stream's maximum index and starts it at the current index,
	 * so progress maps one-to-one to stream volume. It needs volumeBar and volumeText already
	 * found, and any exception is only printed.
	 */
	private void setupVolumeControl() {
		try {
			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			volumeBar.setMax(audioManager
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
			volumeBar.setProgress(audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC));
			volumeBar
					.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
					{
						@Override
						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {
							// progress is a stream volume index from 0 to the stream maximum; the
							// label shows it as a percentage of that maximum, so 7 of 15 shows "46%".
							audioManager.setStreamVolume(
									AudioManager.STREAM_MUSIC, progress, 0);
							volumeText.setText(String.valueOf(progress * 100 / seekBar.getMax())
									+ "%");
						}
						public void onStartTrackingTouch(SeekBar seekBar) {
						}

						public void onStopTrackingTouch(SeekBar seekBar) {
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onBackPressed() {
		try {
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			}
		} catch (Exception e) {
		}
		super.onBackPressed();
	}

	@SuppressLint({ "SdCardPath", "NewApi" })
	@Override
	public void onClick(View v) {
		View view;
		switch (v.getId()) {
		// Each open builds a new list and adapter and puts them into the shared dialog.
		case R.id.btnaddpostfix:
			LayoutInflater postfixInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = postfixInflater.inflate(R.layout.dilougpostfix, null);

			postfixList = (ListView) view.findViewById(R.id.listView1);

			postfixAdapter = new PostfixItemAdapter(getApplicationContext(),
					postfixes);
			postfixList.setAdapter(postfixAdapter);
			postfixList
					.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View row, int position, long id) {
							// The row position indexes the same array the adapter was built
							// from.
							postfixText.setText(postfixes[position]);
							dialog.dismiss();

						}

					});
			dialog.setContentView(view);
			dialog.show();
			break;
		case R.id.btnaddprefix:
			LayoutInflater prefixInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = prefixInflater.inflate(R.layout.dilougprefix, null);
			prefixList = (ListView) view.findViewById(R.id.listView1);

			prefixAdapter = new PrefixItemAdapter(getApplicationContext(),
					prefixes);
			prefixList.setAdapter(prefixAdapter);

			prefixList
					.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View row, int position, long id) {
							prefixText.setText(prefixes[position]);
							dialog.dismiss();
						}

					});
			dialog.setContentView(view);
			dialog.show();
			break;
		// Goes through onBackPressed, so the back button also gets the interstitial check.
		case R.id.btnback:

			this.onBackPressed();
			break;
		case R.id.btnplay:
			// The phrase is prefix, name and postfix joined by single spaces, e.g. "Hey " + name +
			// " Please Answer The Phone"; QUEUE_FLUSH drops any speech still queued.
			if (nameInput.getText().toString().length() > 0
					&& prefixText.getText().toString().length() > 0
					&& postfixText.getText().toString().length() > 0) {
				String nameText = nameInput.getText().toString();
				String spokenText = prefixText.getText().toString() + " "
						+ nameText + " "
						+ postfixText.getText().toString();
				// The locale is set on every play, so a changed AppSettings.selectedLocale takes
				// effect on the next preview.
				tts.setLanguage(AppSettings.selectedLocale);
				tts.speak(spokenText, TextToSpeech.QUEUE_FLUSH, null);
			} else {
				Toast.makeText(getApplicationContext(),
						"Please Enter Your Name!", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.btnsave:
			if (nameInput.getText().toString().length() > 0
					&& prefixText.getText().toString().length() > 0
					&& postfixText.getText().toString().length() > 0) {
				// A new task is made on each click because an AsyncTask instance can execute only
				// once.
				saveTask = new SaveTask();
				saveTask.execute();
			} else {
				Toast.makeText(getApplicationContext(),
						"Please Enter Your Name!", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.btnshare:
			if (nameInput.getText().toString().length() > 0
					&& prefixText.getText().toString().length() > 0
					&& postfixText.getText().toString().length() > 0) {
				shareTask = new ShareTask();
				shareTask.execute();
			} else {
				Toast.makeText(getApplicationContext(),
						"Please Enter Your Name!", Toast.LENGTH_LONG).show();
			}
			break;
		
		}
	}

	/**
	 * doInBackground only composes the phrase and the target path; the synthesis itself runs in
	 * onPostExecute, after the check for an existing file. onPreExecute shows the interstitial if
	 * loaded and a progress dialog that onPostExecute dismisses.
	 */
	class SaveTask extends AsyncTask<Void, Void, Void> {
		ProgressDialog progress;
		boolean running;

		@SuppressLint("NewApi") @Override
		protected Void doInBackground(Void... params) {

			try {
				String nameInputText = nameInput.getText().toString();
				AppSettings.spokenText = prefixText.getText()
						.toString() + " " + nameInputText + " "
						+ postfixText.getText().toString();

				// The phrase text itself serves as the utterance id passed to the engine.
				utteranceId = AppSettings.spokenText;

				utteranceParams = new HashMap<String, String>();
				utteranceParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID,
						utteranceId);

				String storagePath = Environment
						.getExternalStorageDirectory().getAbsolutePath();
				File ringtoneFolder = new File(storagePath + "/"
						+ appName + "/");
				// Creates the folder and any missing parents; if it already exists, nothing
				// changes.
				ringtoneFolder.mkdirs();
				// The file is named after the typed name, so a name typed "Ann" always targets
				// ".../Ann.mp3", and saving the same name again leads to the overwrite prompt.
				String title = nameInputText + ".mp3";

				ringtonePath = ringtoneFolder.getAbsolutePath() + "/"
						+ title;

				// onPostExecute reads savePath, not ringtonePath.
				savePath = ringtonePath;

				ringtoneFile = new File(ringtonePath);

				AppSettings.savedPath = ringtonePath;
				Log.e("RingtoneMaker", AppSettings.savedPath);

			} catch (Exception e) {
			}

			return null;
		}

		@SuppressLint("NewApi") @Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progress.dismiss();
			// An existing file at the target path leads to a yes/no prompt; otherwise synthesis is
			// queued at once.
			File ringtoneFileTemp = new File(savePath);

			if (ringtoneFileTemp.exists()) {

				AlertDialog.Builder alert = new AlertDialog.Builder(
						SelviriaMynameringtone.this, AlertDialog.THEME_HOLO_LIGHT);
				alert.setMessage("Are you want to Overwrite This File?");
				alert.setPositiveButton("yes",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Removes the old file, then queues synthesis to the same path;
								// synthesizeToFile is asynchronous, so finish() closes the screen
								// without waiting for the file.
								ringtoneFile.delete();
								tts.synthesizeToFile(utteranceId,
										utteranceParams, savePath);
								finish();

							}
						});

				alert.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							// Choosing "No" keeps the old file and leaves the screen open.
							public void onClick(DialogInterface dialog,
									int whichButton) {

							}
						});

				alert.create().show();
			}
			else {
				tts.synthesizeToFile(utteranceId, utteranceParams, savePath);
				finish();
			}
		}

		@SuppressLint("NewApi") @Override
		protected void onPreExecute() {
			super.onPreExecute();
			running = true;
			try {
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				}
			} catch (Exception e) {
			}
			progress = new ProgressDialog(SelviriaMynameringtone.this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
			progress.setTitle("Creating RingTone");
			progress.setMessage("Please Wait....");
			progress.show();

		}

	}

	 /**
	  * Synthesizes to one fixed file, shareMyringtone/Myringtone.mp3 under external storage, so
	  * each share replaces the last one. It then waits and opens a share chooser with a URI for
	  * that file.
	  */
	 class ShareTask extends AsyncTask<Void, Void, Void> {
				
		
				ProgressDialog progress;
				boolean running;
				
				public Uri getFileUri(String packageName, File saveFile) {
					try {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
							String authority = packageName + ".provider";
							return FileProvider.getUriForFile(SelviriaMynameringtone.this,
									authority, saveFile);
						} else {

							return Uri.fromFile(saveFile);
						}
					} catch (NullPointerException exception) {
						return null;
					}
				}
		
				@Override
				protected Void doInBackground(Void... params) {

					try {
						String nameInputText = nameInput.getText().toString();

						AppSettings.spokenText = prefixText.getText()
								.toString() + " " + nameInputText + " "
								+ postfixText.getText().toString();

						utteranceId = AppSettings.spokenText;

						try {
							HashMap<String, String> shareParams = new HashMap<String, String>();
							shareParams.put(
									TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID,
									utteranceId);

							String sdCardDir = Environment
									.getExternalStorageDirectory()
									.getAbsolutePath();

							File f = new File(sdCardDir + "/shareMyringtone");
							f.mkdirs();
							String fileName = f.getAbsolutePath()
									+ "/Myringtone.mp3";

							tts.synthesizeToFile(utteranceId, shareParams,
									fileName);
							
							sharePath = fileName;
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(),
									"Please Enter Your Name!", Toast.LENGTH_LONG).show();
						}
						// Waits 5000 ms after queuing the synthesis, so the engine can write the
						// file before the chooser opens.
						Thread.sleep(5000);
					} catch (InterruptedException e) {

					}

					return null;
				}
		
				@Override
				protected void onPostExecute(Void result) {
					super.onPostExecute(result);

					progress.dismiss();

					File file = new File(sharePath);

					// The chooser receives this URI as EXTRA_STREAM with type audio/mp3.
					Uri uri = getFileUri(getPackageName(), file);

					Intent shareIntent = new Intent();
					shareIntent.setAction(Intent.ACTION_SEND);
					shareIntent.setType("audio/mp3");
					shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
					startActivity(Intent.createChooser(shareIntent,
							"Share Sound File"));
				}
		
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					running = true;
					progress = new ProgressDialog(SelviriaMynameringtone.this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
					progress.setTitle("Creating RingTone");
					progress.setMessage("Please Wait....");
					progress.show();
				}
		
			}
  
	@SuppressLint("NewApi") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mynameringtone);

		AdRequest adRequest = new AdRequest.Builder().build();
		AdView adView = (AdView) this.findViewById(R.id.adView);
		adView.loadAd(adRequest);

		// The interstitial is loaded once here; onBackPressed and SaveTask show it only if
		// isLoaded() is true by then.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.ring_full));
		AdRequest nextadRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(nextadRequest);

		prefixButton = (ImageButton) findViewById(R.id.btnaddprefix);
		postfixButton = (ImageButton) findViewById(R.id.btnaddpostfix);
		playButton = (ImageButton) findViewById(R.id.btnplay);
		saveButton = (ImageButton) findViewById(R.id.btnsave);
		shareButton = (ImageButton) findViewById(R.id.btnshare);
		pauseButton = (ImageButton) findViewById(R.id.btnpush);
		backButton = (ImageButton) findViewById(R.id.btnback);

		postfixText = (TextView) findViewById(R.id.textpostfix);
		prefixText = (TextView) findViewById(R.id.textprefix);
		volumeText = (TextView) findViewById(R.id.textvolumeper);
         volumeBar = (SeekBar) findViewById(R.id.seekBar1);
		nameInput = (EditText) findViewById(R.id.editmyname);

		postfixButton.setOnClickListener(this);
		prefixButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		
		pauseButton.setOnClickListener(this);
		
		// The engine initializes asynchronously; onInit applies the locale unless status is ERROR,
		// and play applies it again before speaking.
		tts = new TextToSpeech(getApplicationContext(),
				new TextToSpeech.OnInitListener() {

					@Override
					public void onInit(int status) {
						if (status != TextToSpeech.ERROR) {
							tts.setLanguage(AppSettings.selectedLocale);
						}
					}
				});
		
		 // Created once here; both picker cases in onClick call methods on it without a null
		 // check.
		 dialog = new Dialog(SelviriaMynameringtone.this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		// Must come after volumeBar and volumeText are found above, since the listener writes to
		// both.
		setupVolumeControl();
		// The app name is the folder name under external storage where SaveTask writes ringtones.
		appName = getResources().getString(R.string.app_name);
	}

	
}
