// Stand-in for the Facebook Audience Network SDK's ad type under its shrunk name: the same type as Ad.
package com.facebook.ads;

public interface u2c8u674_2 extends Ad {
}
