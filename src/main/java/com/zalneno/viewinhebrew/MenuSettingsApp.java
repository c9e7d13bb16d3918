/*
 * Builds a preference screen from the setting XML and attaches click handlers that open web pages,
 * an email composer, a share chooser and the app's store listing. Network status is read once in
 * onCreate into isInternetPresent. The like, about, share and rate handlers use that snapshot and
 * show the offline toast when it was false. Every handler returns false, reporting the click as
 * not consumed.
 */
package com.zalneno.viewinhebrew;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.Toast;

@SuppressWarnings("deprecation")
public class MenuSettingsApp extends PreferenceActivity {

	/**
	 * version is looked up, but no listener is attached to it here.
	 */
	Preference likeUs, contactUs, aboutUs, version, shareApp, rateApp;
	Boolean isInternetPresent = false;
	ConnectionDetector cd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.setting);

		// Connectivity is checked only here, so a change while the screen is open is not seen
		// until the activity is created again.
		cd = new ConnectionDetector(getApplicationContext());
		isInternetPresent = cd.isConnectingToInternet();

		// get the Preference Version
		version = findPreference("version");

		likeUs = findPreference("LikeUS");
		likeUs.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				// -- Liked Us
				if (isInternetPresent) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri
							.parse("https://www.facebook.com/ExampleAppPage"));
					startActivity(intent);
				} else {
					Toast.makeText(getBaseContext(),
							getResources().getString(R.string.offline_message),
							Toast.LENGTH_LONG).show();
				}
				return false;
			}
		});
		// Contact OnClicklistener
		contactUs = findPreference("contactUs");
		contactUs.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				openGmail();
				return false;
			}

			// Targets the compose activity of a specific mail client; any exception, including
			// ActivityNotFoundException when that client is absent, falls back to sendEmail.
			private void openGmail() {

				try {
					final Intent emailIntent = new Intent(
							android.content.Intent.ACTION_VIEW);
					emailIntent.setClassName("com.google.android.gm",
							"com.google.android.gm.ComposeActivityGmail");
					emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
							new String[] { getString(R.string.app_recipient) });
					emailIntent.setData(Uri
							.parse(getString(R.string.app_recipient)));
					emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
							getString(R.string.app_subject));
					emailIntent.setType("text/plain");
					emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
					startActivity(emailIntent);
				} catch (Exception e) {
					// If gmail doesn't exists, send to any other client
					sendEmail();
				}

			}

			// Generic fallback: the message/rfc822 type narrows the chooser to email-capable apps,
			// and when no handler exists the no-client toast is shown.
			private void sendEmail() {
				final String emailRecipient = getString(R.string.app_recipient);
				final String emailSubject = getString(R.string.app_subject);
				String[] TO = { emailRecipient };
				Intent emailIntent = new Intent(
						android.content.Intent.ACTION_SEND);
				emailIntent.setType("message/rfc822");
				emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);

				try {
					startActivity(Intent.createChooser(emailIntent,
							getString(R.string.email_choose_from_client)));
				} catch (ActivityNotFoundException e) {
					Toast.makeText(
							MenuSettingsApp.this,
							getString(R.string.email_no_client),
							Toast.LENGTH_LONG).show();
				}
			}

		});

		aboutUs = findPreference("aboutUs");
		aboutUs.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				if (isInternetPresent) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri
							.parse("http://www.company.example/aboutus/"));
					startActivity(intent);
				} else {
					Toast.makeText(getBaseContext(),
							getResources().getString(R.string.offline_message),
							Toast.LENGTH_LONG).show();
				}
				return false;
			}
		});

		shareApp = findPreference("shareApp");
		shareApp.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				if (isInternetPresent) {
					// The shared text is the store web address built from this package name.
					String shareBody = "https://play.google.com/store/apps/details?id=" +getPackageName();
				 			

					Intent sharingIntent = new Intent(
							android.content.Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
							shareBody);
					try {
						startActivity(Intent.createChooser(sharingIntent,
								"Select an action"));
					} catch (ActivityNotFoundException ex) {
					}

				} else {
					Toast.makeText(getBaseContext(),
							getResources().getString(R.string.offline_message),
							Toast.LENGTH_LONG).show();
				}
				return false;
			}
		});

		rateApp = findPreference("rateApp");
		rateApp.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				if (isInternetPresent) {
					// Tries the market: scheme first, then the web address on the same intent; the
					// not-open toast appears only when both fail.
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri
							.parse("market://details?id=" + getPackageName()));
					if (!MyStartActivity(i)) {
						i.setData(Uri
								.parse("https://play.google.com/store/apps/details?id="
										+ getPackageName()));
						if (!MyStartActivity(i)) {
							Toast.makeText(MenuSettingsApp.this,
									getString(R.string.rate_app_not_open),
									Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					Toast.makeText(getBaseContext(),
							getResources().getString(R.string.offline_message),
							Toast.LENGTH_LONG).show();
				}
				return false;
			}

			// Turns ActivityNotFoundException into a false result, which drives the fallback chain
			// in onPreferenceClick.
			private boolean MyStartActivity(Intent aIntent) {
				try {
					startActivity(aIntent);
					return true;
				} catch (ActivityNotFoundException e) {
					return false;
				}
			}
		});

	}
}
