/*
 * Model node that create builds from the parser's current start tag, taking the tag's name and
 * attributes and joining the parent's children.
 */
package theme_engine.model.themebasic;

import org.xmlpull.v1.XmlPullParser;

import theme_engine.model.BaseModel;
import theme_engine.model.ModelElement;

public class ThemeBasicConfig extends BaseModel {
    private ThemeBasicConfig() {}

    /**
     * Sole factory; the object is passed to init as both target and self.
     */
    public static ThemeBasicConfig create(XmlPullParser parser, ModelElement parent) {
        ThemeBasicConfig it = new ThemeBasicConfig();
        it.init(parser,it,parent);
        return it;
    }
}
