/*
 * Model node that create fills from the parser's current tag, copying the name and attributes and
 * linking it under the parent.
 */
package theme_engine.model.themebasic;

import org.xmlpull.v1.XmlPullParser;

import theme_engine.model.BaseModel;
import theme_engine.model.ModelElement;

public class IconText extends BaseModel {
    private IconText() {}

    /**
     * The private constructor forces use of this; init gets the object twice.
     */
    public static IconText create(XmlPullParser parser, ModelElement parent) {
        IconText it = new IconText();
        it.init(parser,it,parent);
        return it;
    }
}
