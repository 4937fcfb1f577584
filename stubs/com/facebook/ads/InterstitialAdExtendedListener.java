// Stand-in for the Audience Network ad service (com.facebook.ads), which no registry here serves:
// it fetches and shows no ads; it only lets the screens that use them run.
package com.facebook.ads;

public interface InterstitialAdExtendedListener {
    void onRewardedAdCompleted();

    void onRewardedAdServerSucceeded();

    void onRewardedAdServerFailed();

    void onError(Ad ad, AdError adError);

    void onInterstitialActivityDestroyed();

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
