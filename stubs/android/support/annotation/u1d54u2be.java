// Stand-in for an Android support library annotation under its shrunk name: marks a method whose
// result may be null (ThemeService.onBind returns null).
package android.support.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface u1d54u2be {
}
