/*
 * Robolectric tests that launch MainActivity through launcher, share and push intents, then drive
 * its buttons, menu and broadcasts and check the text view, dialogs, toasts, preferences and
 * started intents. The start helper runs each new instance through setup to the resumed state;
 * main and send supply the launcher and plain-text share intents, while view and shown read the
 * activity's text view. Some tests build a second instance to check state carried between
 * instances, such as the first-run flag and paused text.
 */
package com.zalneno.viewinhebrew;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Opening words of the help dialog's message; tests match only this prefix.
	 */
	private static final String HELP = "You can use this app two ways.";

	private ActivityController<MainActivity> start(Intent intent) {
		return Robolectric.buildActivity(MainActivity.class, intent).setup();
	}

	private MainActivity main() {
		return start(new Intent(Intent.ACTION_MAIN)).get();
	}

	private Intent send(String text) {
		return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
	}

	private static TextView view(MainActivity activity) {
		return (TextView) activity.findViewById(R.id.EditText01);
	}

	private static String shown(MainActivity activity) {
		return view(activity).getText().toString();
	}

	/** The message of the newest shown dialog with the given title. */
	private static String dialogMessage(String title) {
		// Walks every shown dialog in show order and keeps overwriting, so the last showing match
		// wins, and null comes back when none matches; each shown dialog is cast to AlertDialog.
		String message = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && title.equals(shadowOf((AlertDialog) dialog).getTitle().toString())) {
				message = shadowOf((AlertDialog) dialog).getMessage().toString();
			}
		}
		return message;
	}

	@Test
	public void firstRunShowsHelpUntilOkIsPressed() {
		MainActivity activity = main();
		// On a first launch the newest dialog is the help dialog.
		AlertDialog help = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialogMessage(activity.getString(R.string.alert_title)).startsWith(HELP));
		assertEquals(activity.getString(R.string.alert_ok), help.getButton(DialogInterface.BUTTON_POSITIVE).getText());

		help.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleMainLooper();
		assertFalse(help.isShowing());
		// Pressing OK stores FirstRun as 1 in the default preferences; 0 is only the fallback for
		// a missing key.
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(activity).getInt("FirstRun", 0));
		// Once FirstRun is 1 a second launch shows no new dialog, so the newest dialog is still
		// the same help instance.
		main();
		assertSame(help, ShadowDialog.getLatestDialog());
	}

	@Test
	public void sharedTextShowsInBundledFontUnlessShorterThanTwo() {
		MainActivity activity = start(send("שלום עולם")).get();
		assertEquals("שלום עולם", shown(activity));
		assertEquals(Typeface.createFromAsset(activity.getAssets(), "fonts/in.ttf"), view(activity).getTypeface());
		// A one-character share leaves the view empty, so shared text needs at least two
		// characters.
		assertEquals("", shown(start(send("ש")).get()));
	}

	@Test
	public void pasteTakesClipboardTextOrAsksForIt() {
		MainActivity activity = main();
		// Preset text shows that a paste with an empty clipboard keeps what is already shown.
		view(activity).setText("kept");
		activity.findViewById(R.id.btnPaste).performClick();
		assertEquals("Please copy text.", ShadowToast.getTextOfLatestToast());
		assertEquals("kept", shown(activity));

		// With a plain-text clip present, paste replaces the view's text with the clip.
		activity.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("", "שלום"));
		activity.findViewById(R.id.btnPaste).performClick();
		assertEquals("שלום", shown(activity));
	}

	@Test
	public void clearEmptiesTheView() {
		MainActivity activity = start(send("שלום עולם")).get();
		activity.findViewById(R.id.btnClear).performClick();
		assertEquals("", shown(activity));
	}

	@Test
	public void shareOffersTextWithFooter() {
		MainActivity activity = start(send("שלום עולם")).get();
		activity.findViewById(R.id.btnShare).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		// The shown text is followed by a blank line and a fixed footer line.
		assertEquals("שלום עולם\n\nShare Via: http://goo.gl/UHTjjH", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void pausedTextComesBackOnlyIntoAnEmptyView() {
		ActivityController<MainActivity> first = start(new Intent(Intent.ACTION_MAIN));
		view(first.get()).setText("typed");
		// Pausing the first instance is what lets the next launcher instance show its typed text.
		first.pause();
		assertEquals("typed", shown(main()));
		// A share launch shows the shared text instead, since the carried text only fills an empty
		// view.
		assertEquals("shared", shown(start(send("shared")).get()));
	}

	@Test
	public void menuOpensSettingsAndHelp() {
		MainActivity activity = main();
		// Clears the still-showing first-run help so the later help check can only match the
		// dialog the menu opens.
		ShadowDialog.reset();
		// Picks the settings item from the options menu as a user would.
		activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.menu_setting, 0);
		assertEquals(MenuSettingsApp.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.menu_help, 0);
		assertTrue(dialogMessage(activity.getString(R.string.alert_title)).startsWith(HELP));
	}

	@Test
	public void pushBroadcastWhileResumedShowsTitleOrParsingError() {
		ActivityController<MainActivity> controller = start(new Intent(Intent.ACTION_MAIN));
		MainActivity activity = controller.get();
		String push = activity.getPackageName() + ".action.PUSH_MESSAGE_RECEIVE";
		activity.sendBroadcast(new Intent(push).putExtra("pw_data_json_string", "{\"title\":\"Hello\"}"));
		idleMainLooper();
		assertEquals("Hello", dialogMessage("Message"));
		// Two dialogs: the first-run help and the push message.
		assertEquals(2, ShadowDialog.getShownDialogs().size());

		// JSON without a title field gives the parsing-error toast.
		activity.sendBroadcast(new Intent(push).putExtra("pw_data_json_string", "{\"body\":\"Hello\"}"));
		idleMainLooper();
		assertEquals("Error in message parsing!!", ShadowToast.getTextOfLatestToast());

		// The registration action, carrying its payload in PUSH_RECEIVE_EVENT, is shown the same
		// way as a push.
		activity.sendBroadcast(new Intent(activity.getPackageName()
				+ ".com.arellomobile.android.push.REGISTER_BROAD_CAST_ACTION")
				.putExtra("PUSH_RECEIVE_EVENT", "{\"title\":\"Registered\"}"));
		idleMainLooper();
		assertEquals("Registered", dialogMessage("Message"));

		controller.pause();
		// Dialogs are cleared after pause so any new one would show; none does, so broadcasts are
		// not handled while paused.
		ShadowDialog.reset();
		activity.sendBroadcast(new Intent(push).putExtra("pw_data_json_string", "{\"title\":\"Late\"}"));
		idleMainLooper();
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
	}

	@Test
	public void pushExtraOnStartOrNewIntentShowsTitleAndIsRemoved() {
		// A push payload in the launch intent is shown on start and then removed from the
		// activity's intent.
		ActivityController<MainActivity> controller = start(
				new Intent(Intent.ACTION_MAIN).putExtra("PUSH_RECEIVE_EVENT", "{\"title\":\"Opened\"}"));
		assertEquals("Opened", dialogMessage("Message"));
		assertFalse(controller.get().getIntent().hasExtra("PUSH_RECEIVE_EVENT"));

		// A payload arriving through newIntent takes the same path and is likewise removed.
		controller.newIntent(new Intent().putExtra("PUSH_RECEIVE_EVENT", "{\"title\":\"Again\"}"));
		assertEquals("Again", dialogMessage("Message"));
		assertFalse(controller.get().getIntent().hasExtra("PUSH_RECEIVE_EVENT"));
	}

	@Test
	public void bannerLoadsWithItsUnitAndSize() {
		MainActivity activity = main();
		AdView banner = (AdView) ((LinearLayout) activity.findViewById(R.id.AddBanner)).getChildAt(0);
		assertEquals(activity.getString(R.string.add_banner_id), banner.getAdUnitId());
		assertSame(AdSize.BANNER, banner.getAdSize());
		// Loading turns true only when loadAd is called, so this checks that a request was made.
		assertTrue(banner.isLoading());
	}
}
