/*
 * Reports whether the device has a connected active network, asking the connectivity service
 * afresh on each call rather than caching a result.
 */
package com.zalneno.viewinhebrew;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Asks the system's ConnectivityManager whether a network is connected.
 */
@SuppressWarnings("deprecation")
public class ConnectionDetector {

	private Context context;

	public ConnectionDetector(Context context) {
		this.context = context;
	}

	public boolean isConnectingToInternet() {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service and a missing active network both give false instead of failing.
		NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
