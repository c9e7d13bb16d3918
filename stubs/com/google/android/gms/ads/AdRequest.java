// Stand-in for the ads library's AdRequest (not served on Maven Central): a request with no options.
package com.google.android.gms.ads;

public final class AdRequest {

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
