// Stand-in for the Facebook Audience Network SDK's ad listener under its shrunk name.
package com.facebook.ads;

public interface u2c9ufe73 {
    /** The ad loaded. */
    void ʾʻ(u2c8u674_2 ad);

    /** The ad failed to load. */
    void ʾʻ(u2c8u674_2 ad, u2bfu2c9 error);

    /** The ad was clicked. */
    void ˈٴ(u2c8u674_2 ad);

    void ʻʾ(u2c8u674_2 ad);

    void ˑⁱ(u2c8u674_2 ad);

    void ʿˉ(u2c8u674_2 ad);
}
