// Stand-in for the push library's PushManager (not served on Maven Central). There is no push
// server here: it starts and registers nowhere, so pushes reach the app only as broadcasts.
package com.arellomobile.android.push;

import android.content.Context;

public class PushManager {

	private static PushManager instance;

	public static synchronized PushManager getInstance(Context context) {
		if (instance == null) {
			instance = new PushManager();
		}
		return instance;
	}

	public void onStartup(Context context) {
	}

	public void registerForPushNotifications() {
	}
}
