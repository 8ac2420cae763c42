// Stand-in for the Facebook Audience Network SDK's ad error under its shrunk name: the same type as AdError.
package com.facebook.ads;

public class u2bfu2c9 extends AdError {
}
