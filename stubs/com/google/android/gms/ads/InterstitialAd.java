// Stand-in for the ads library's InterstitialAd (not served on Maven Central): the app only declares one.
package com.google.android.gms.ads;

public final class InterstitialAd {
}
