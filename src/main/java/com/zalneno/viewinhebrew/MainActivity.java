/*
 * Shows text in a typeface loaded from the app's assets. The text comes from a share intent, the
 * clipboard or the previous session. onCreate builds the ad banner, starts push handling, reads
 * any shared text and shows the usage dialog until the user confirms it once, which is tracked by
 * the FirstRun preference. Push events reach checkMessage through the launch intent, onNewIntent
 * or the two broadcast receivers, which are registered in onResume and unregistered in onPause.
 * onPause saves the text, and onResume restores it only into an empty view.
 */
package com.zalneno.viewinhebrew;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.arellomobile.android.push.BasePushMessageReceiver;
import com.arellomobile.android.push.PushManager;
import com.arellomobile.android.push.utils.RegisterBroadcastReceiver;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends SherlockActivity implements View.OnClickListener {
	/**
	 * Copy of the FirstRun preference read in onCreate; 0 means the usage dialog has not yet been
	 * confirmed, and the OK button in showAlertDialog stores 1.
	 */
	int firstRun = 0;
	SharedPreferences sharedPreferences;
	Button btnClear, btnPaste, btnShare;
	TextView etMain;
	String DEVELOPER_ID = "YOUR_DEVELOPER_ID";
	String APP_ID = "YOUR_APP_ID";
	Typeface hebrewTypeface;
	/**
	 * Last push title that was shown; both the message receiver and checkMessage write it.
	 */
	String message;
	private InterstitialAd mInterstitial;
	/**
	 * Receives the push library's registration broadcast and sends it through the same
	 * checkMessage path used for a launching intent.
	 */
	BroadcastReceiver mBroadcastReceiver = new RegisterBroadcastReceiver() {
		public void onRegisterActionReceive(Context context, Intent intent) {

			checkMessage(intent);
		}
	};
	/**
	 * Handles push messages delivered while this activity is resumed; the payload is JSON and only
	 * its title field is shown.
	 */
	private BroadcastReceiver mReceiver = new BasePushMessageReceiver() {
		
		@Override
		protected void onMessageReceive(Intent intent) {
			// This extra contains the JSON payload of the push notification.
			String recivedMessage = intent.getExtras().getString(
					"pw_data_json_string");
			// A payload that is not valid JSON, or that has no title key, throws JSONException and
			// shows a toast instead of a dialog.
			try {
				JSONObject jsonObj = new JSONObject(recivedMessage);

				if (jsonObj != null) {
					message =jsonObj.getString("title");
					
					Log.i("", message);
				
					
		
					showAlertDialogMessage(message);
				}

			} catch (JSONException e) {

				Toast.makeText(getBaseContext(), "Error in message parsing!!",
						Toast.LENGTH_LONG).show();
			}
		}

	};

 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		firstRun = sharedPreferences.getInt("FirstRun", 0);
		// The banner is created in code and added to the AddBanner layout, with its unit id taken
		// from resources; loadAd runs after the view is attached.
		AdView mAdView = new AdView(this);
		mAdView.setAdUnitId(getResources().getString(R.string.add_banner_id));
		mAdView.setAdSize(AdSize.BANNER);
		LinearLayout adLinLay = (LinearLayout) findViewById(R.id.AddBanner);
		adLinLay.addView(mAdView);
		mAdView.loadAd(new AdRequest.Builder().build());

		PushManager pushManager = PushManager.getInstance(getApplicationContext());
		// Start push manager.
		try {
			pushManager.onStartup(this);
		} catch (Exception e) {
			// push notifications are not available
		}

		// Register receiver for push notifications.
		pushManager.registerForPushNotifications();

		// Check whether the activity was opened by a push notification.
		checkMessage(getIntent());

		btnClear = (Button) findViewById(R.id.btnClear);
		btnClear.setOnClickListener(this);

		btnPaste = (Button) findViewById(R.id.btnPaste);
		btnPaste.setOnClickListener(this);

		btnShare = (Button) findViewById(R.id.btnShare);
		btnShare.setOnClickListener(this);

		hebrewTypeface = getHebrewTypeface();
		etMain = (TextView) findViewById(R.id.EditText01);
		etMain.setTypeface(hebrewTypeface);
		// Lets the TextView scroll text longer than its height.
		etMain.setMovementMethod(new ScrollingMovementMethod());
		Intent intent = getIntent();
		String action = intent.getAction();

		// When the activity is started by ACTION_SEND, the shared text replaces the view text; a
		// null extra or a one-character string is ignored.
		if (Intent.ACTION_SEND.equals(action)) {
			String s = intent.getStringExtra(Intent.EXTRA_TEXT);
			if (s != null && s.length() > 1) {
				etMain.setText(s);
			}

		}
		// Shown on each launch until the OK button sets FirstRun to 1; closing the dialog any
		// other way leaves it at 0.
		if (firstRun == 0) {
			String message = "You can use this app two ways.\n\n(1) Copy text from other app and paste here to view those text in Hebrew.\n(2) Click on share button of your text from other application and scroll down to the bottom and select 'View In Hebrew' and you can see your text in Hebrew.";
			showAlertDialog(message);

		}

	} 

	public Typeface getHebrewTypeface() {
		return Typeface.createFromAsset(getAssets(), "fonts/in.ttf");
	}

	/**
	 * Sends the current text plus an appended share line through a chooser, so the user picks the
	 * target app.
	 */
	public void ActionShare() {
		Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND, null);
		sendIntent.setType("text/plain");
		String data = etMain.getText().toString();
		data += "\n\nShare Via: http://goo.gl/UHTjjH";
		sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, data);

		startActivity(Intent.createChooser(sendIntent, "Share"));

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with registerReceivers in onResume, so push broadcasts reach this activity only
		// while it is in the foreground.
		unregisterReceivers();

		// Text is saved under "text" in this activity's private preferences, which are separate
		// from the default preferences that hold FirstRun.
		SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
		editor.putString("text", etMain.getText().toString());
		editor.commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerReceivers();

		// Restores only into an empty view, so text already set from a share or a paste is not
		// overwritten.
		if (etMain.length() == 0) {
			SharedPreferences prefs = getPreferences(MODE_PRIVATE);
			String restoredText = prefs.getString("text", null);
			if (restoredText != null) {
				restoredText.length();
				etMain.setText(restoredText);

			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.setting_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		// Each case still reaches the superclass call, and its result is returned.
		case R.id.menu_setting:

			Intent intent = new Intent(getBaseContext(), MenuSettingsApp.class);
			startActivity(intent);
			break;

		// The help item reuses showAlertDialog, so its OK button also marks FirstRun as done.
		case R.id.menu_help:
			String message = "You can use this app two ways.\n\n(1) Copy text from other app and paste here to view those text in Hebrew.\n(2) Click on share button of your text from other application and scroll down to the bottom and select 'View In Hebrew' and you can see your text in Hebrew.";

			showAlertDialog(message);
			break;

		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	/*
	 * Alert Dialog for displaying a push message
	 */
	public void showAlertDialogMessage(String message) {
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("Message");
		alertDialog.setMessage(message);
		// The OK handler is empty: the button closes the dialog and, unlike showAlertDialog,
		// writes no preference.
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
				getString(R.string.alert_ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});

		alertDialog.show();
	 
	}

	
	/**
	 * Both action strings are prefixed with the package name, so only this app's push actions
	 * match.
	 */
	public void registerReceivers() {
		IntentFilter intentFilter = new IntentFilter(
				getPackageName() + ".action.PUSH_MESSAGE_RECEIVE");

		registerReceiver(mReceiver, intentFilter);

		registerReceiver(mBroadcastReceiver, new IntentFilter(getPackageName()
				+ "." + "com.arellomobile.android.push.REGISTER_BROAD_CAST_ACTION"));
	}

	/**
	 * Each unregister is in its own try, so a failure on the first, such as a receiver that was
	 * never registered, does not skip the second.
	 */
	public void unregisterReceivers() {
		// Unregister receivers on pause
		try {
			unregisterReceiver(mReceiver);
		} catch (Exception e) {
		}

		try {
			unregisterReceiver(mBroadcastReceiver);
		} catch (Exception e) {
		}
	}

	/**
	 * Checks if the activity was opened by a push notification, shows the
	 * title of a received push message and resets the push extras.
	 */
	private void checkMessage(Intent intent) {
		if (null != intent) {
			// Only PUSH_RECEIVE_EVENT carries a payload that is parsed; the register and
			// unregister branches take no action.
			if (intent.hasExtra("PUSH_RECEIVE_EVENT")) {
				String recivedMessage = intent.getExtras().getString(
						"PUSH_RECEIVE_EVENT");
				Log.i("Response :", recivedMessage);

				try {
					JSONObject jsonObj = new JSONObject(recivedMessage);

					if (jsonObj != null) {
						message = jsonObj.getString("title");
						Log.i("", message);
						showAlertDialogMessage(message);
					}

				} catch (JSONException e) {

					Toast.makeText(getBaseContext(),
							"Error in message parsing!!", Toast.LENGTH_LONG).show();
				}

			} else if (intent.hasExtra("REGISTER_EVENT")) {

			} else if (intent.hasExtra("UNREGISTER_EVENT")) {

			} else if (intent.hasExtra("REGISTER_ERROR_EVENT")) {

			} else if (intent.hasExtra("UNREGISTER_ERROR_EVENT")) {

			}

			// Clears the handled extra from the activity's own intent (getIntent), not from the
			// argument; in onCreate and onNewIntent these are the same object, so the event is not
			// shown twice.
			resetIntentValues();
		}
	}

	/**
	 * The OK button stores FirstRun=1 in the default preferences, which stops onCreate from
	 * showing the usage dialog on later launches.
	 */
	public void showAlertDialog(String message) {

		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle(getResources().getString(R.string.alert_title));
		alertDialog.setMessage(message);
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
				getString(R.string.alert_ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						SharedPreferences.Editor sEdit = sharedPreferences.edit();
						sEdit.putInt("FirstRun", 1);
						sEdit.commit();
						alertDialog.dismiss();

					}
				});

		alertDialog.show();
	}

	/**
	 * Will check pushwoosh receiver intent contents and will reset them
	 */
	private void resetIntentValues() {
		Intent mainAppIntent = getIntent();

		// Removes at most one extra, checking in the same order as checkMessage, so the extra that
		// was handled is the one cleared.
		if (mainAppIntent.hasExtra("PUSH_RECEIVE_EVENT")) {
			mainAppIntent.removeExtra("PUSH_RECEIVE_EVENT");
		} else if (mainAppIntent.hasExtra("REGISTER_EVENT")) {
			mainAppIntent.removeExtra("REGISTER_EVENT");
		} else if (mainAppIntent.hasExtra("UNREGISTER_EVENT")) {
			mainAppIntent.removeExtra("UNREGISTER_EVENT");
		} else if (mainAppIntent.hasExtra("REGISTER_ERROR_EVENT")) {
			mainAppIntent.removeExtra("REGISTER_ERROR_EVENT");
		} else if (mainAppIntent.hasExtra("UNREGISTER_ERROR_EVENT")) {
			mainAppIntent.removeExtra("UNREGISTER_ERROR_EVENT");
		}

		setIntent(mainAppIntent);
	}

	private void showMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// The new intent becomes current before checkMessage, so resetIntentValues clears extras
		// from it; afterwards it is replaced with an empty intent.
		setIntent(intent);
		checkMessage(intent);
		setIntent(new Intent());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnClear:
			etMain.setText("");
			break;
		case R.id.btnPaste:
			// If the clipboard holds no text, getText gives null and the toString call throws; the
			// catch then shows the "Please copy text." toast.
			android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

			try {
				String dataToPaste = clipboard.getText().toString();
				etMain.setText(dataToPaste);

			} catch (Exception e) {

				Toast.makeText(getApplicationContext(), "Please copy text.",
						Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.btnShare:
			ActionShare();
			break;

		default:
			break;
		}

	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();

		 
	}

 

}
