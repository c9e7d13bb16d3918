/*
 * Robolectric tests of the MenuSettingsApp preference screen: its six rows and what clicking each
 * does online, offline and with more or fewer handlers installed. Rows are clicked through the
 * screen's own list, and the next started intent is read from the activity's shadow, which yields
 * null when nothing was started. Fallback chains are checked by making activity resolution strict,
 * so an unhandled intent fails as on a device, then adding handlers one at a time within a test;
 * handlers persist, so the last added, preferred target must win.
 */
package com.zalneno.viewinhebrew;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.preference.Preference;
import android.text.TextUtils;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuSettingsAppTest {

	/**
	 * Expected row keys, in list order.
	 */
	private static final String[] KEYS = { "version", "LikeUS", "contactUs", "aboutUs", "shareApp", "rateApp" };
	private static final String STORE = "https://play.google.com/store/apps/details?id=com.zalneno.viewinhebrew";

	private MenuSettingsApp open(boolean online) {
		// Offline means an active network of null, set before the activity is built; online keeps
		// Robolectric's default connected network.
		if (!online) {
			shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
					.setActiveNetworkInfo(null);
		}
		return Robolectric.buildActivity(MenuSettingsApp.class).setup().get();
	}

	/** Clicks the preference's row in the screen's list. */
	private static void click(MenuSettingsApp activity, String key) {
		ListView list = activity.getListView();
		// Clicks every row whose key matches, passing no view and using the position as the id;
		// each row item must be a Preference.
		for (int i = 0; i < list.getCount(); i++) {
			if (key.equals(((Preference) list.getItemAtPosition(i)).getKey())) {
				list.performItemClick(null, i, i);
			}
		}
	}

	private static Intent started(MenuSettingsApp activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Lets startActivity throw ActivityNotFoundException, as a device does, unless a handler is added. */
	private static ShadowPackageManager strictPackageManager() {
		// checkActivities(true) makes startActivity throw when no installed activity resolves the
		// intent.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		return shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
	}

	private static void addHandler(ShadowPackageManager packageManager, ComponentName component, IntentFilter filter) {
		// Implicit startActivity intents carry the default category, so a filter without it would
		// never match.
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		packageManager.addActivityIfNotPresent(component);
		packageManager.addIntentFilterForActivity(component, filter);
	}

	private static ComponentName app(String name) {
		// A made-up component under a handler package, one per name.
		return new ComponentName("handler." + name, "handler." + name + ".Main");
	}

	private static IntentFilter viewOf(String scheme) {
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addDataScheme(scheme);
		return filter;
	}

	@Test
	public void opensWithTheSixTitledPreferences() {
		ListView list = open(true).getListView();
		// Exactly six rows, each with its key in order and a non-empty title.
		assertEquals(KEYS.length, list.getCount());
		for (int i = 0; i < KEYS.length; i++) {
			Preference preference = (Preference) list.getItemAtPosition(i);
			assertEquals(KEYS[i], preference.getKey());
			assertFalse(TextUtils.isEmpty(preference.getTitle()));
		}
	}

	@Test
	public void likeAndAboutOpenTheirPagesOnline() {
		MenuSettingsApp activity = open(true);
		click(activity, "LikeUS");
		Intent like = started(activity);
		assertEquals(Intent.ACTION_VIEW, like.getAction());
		assertEquals("https://www.facebook.com/ExampleAppPage", like.getDataString());
		click(activity, "aboutUs");
		assertEquals("http://www.company.example/aboutus/", started(activity).getDataString());
	}

	@Test
	public void offlineEveryOnlineRowOnlyToasts() {
		MenuSettingsApp activity = open(false);
		// The four rows that need a network; version and contactUs are left out.
		for (String key : new String[] { "LikeUS", "aboutUs", "shareApp", "rateApp" }) {
			// Reset so each row is judged by its own toast.
			ShadowToast.reset();
			click(activity, key);
			// The key is the assertion message, naming the row that failed.
			assertEquals(key, activity.getString(R.string.offline_message), ShadowToast.getTextOfLatestToast());
			assertNull(key, started(activity));
		}
	}

	@Test
	public void contactUsTriesComposeScreenThenMailChooserThenToasts() throws Exception {
		MenuSettingsApp activity = open(true);
		ShadowPackageManager packageManager = strictPackageManager();
		// With no handler for any step, the no-client toast shows and nothing is started.
		click(activity, "contactUs");
		assertEquals(activity.getString(R.string.email_no_client), ShadowToast.getTextOfLatestToast());
		assertNull(started(activity));

		// With only a chooser handler, the mail falls back to a chooser wrapping an rfc822 send
		// with recipient and subject.
		addHandler(packageManager, app("chooser"), new IntentFilter(Intent.ACTION_CHOOSER));
		click(activity, "contactUs");
		Intent chooser = started(activity);
		assertEquals(activity.getString(R.string.email_choose_from_client), chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("message/rfc822", mail.getType());
		assertArrayEquals(new String[] { activity.getString(R.string.app_recipient) },
				mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals(activity.getString(R.string.app_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));

		ComponentName compose = new ComponentName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
		IntentFilter text = new IntentFilter(Intent.ACTION_VIEW, "text/plain");
		// A handler for the compose component, accepting a plain-text view, makes it the target
		// ahead of the chooser, with the same recipient and subject.
		addHandler(packageManager, compose, text);
		click(activity, "contactUs");
		Intent composed = started(activity);
		assertEquals(compose, composed.getComponent());
		assertArrayEquals(new String[] { activity.getString(R.string.app_recipient) },
				composed.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals(activity.getString(R.string.app_subject), composed.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void shareAppOffersTheStoreLink() {
		MenuSettingsApp activity = open(true);
		click(activity, "shareApp");
		Intent chooser = started(activity);
		// The share chooser wraps a plain-text intent carrying the store link.
		assertEquals("Select an action", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals("text/plain", share.getType());
		assertEquals(STORE, share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void rateAppTriesStoreAppThenWebThenToasts() {
		MenuSettingsApp activity = open(true);
		ShadowPackageManager packageManager = strictPackageManager();
		// With no handler, the not-open toast shows and nothing is started.
		click(activity, "rateApp");
		assertEquals(activity.getString(R.string.rate_app_not_open), ShadowToast.getTextOfLatestToast());
		assertNull(started(activity));

		// An https handler lets the web store link open.
		addHandler(packageManager, app("browser"), viewOf("https"));
		click(activity, "rateApp");
		assertEquals(STORE, started(activity).getDataString());

		// Once a market handler exists as well, the market link is started instead, so the store
		// app is tried before the web.
		addHandler(packageManager, app("store"), viewOf("market"));
		click(activity, "rateApp");
		assertEquals("market://details?id=com.zalneno.viewinhebrew", started(activity).getDataString());
	}
}
