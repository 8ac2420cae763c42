// Stand-in for the Google Mobile Ads SDK's ad listener under its shrunk name; its callbacks do
// nothing until a subclass overrides them.
package com.google.android.gms.ads;

public abstract class u2beu2bb_2 {
    /** The ad loaded. */
    public void ˈٴ() {
    }

    /** The ad failed to load, with an error code. */
    public void ʾʻ(int errorCode) {
    }

    /** The ad was clicked. */
    public void ʾʻ() {
    }

    public void ʻʾ() {
    }

    public void ʿˉ() {
    }
}
