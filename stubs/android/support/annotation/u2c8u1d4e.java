// Stand-in for an Android support library annotation under its shrunk name: marks a parameter that
// must not be null (InterstitialAds.load).
package android.support.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.PARAMETER)
public @interface u2c8u1d4e {
}
