// Stand-in for the Audience Network ad service (com.facebook.ads), which no registry here serves:
// it fetches and shows no ads; it only lets the screens that use them run.
package com.facebook.ads;

public final class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
