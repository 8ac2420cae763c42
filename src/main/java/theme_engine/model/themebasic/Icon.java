/*
 * Model node made by create from the current start tag, with its name, its attributes and its link
 * to the parent.
 */
package theme_engine.model.themebasic;

import org.xmlpull.v1.XmlPullParser;

import theme_engine.model.BaseModel;
import theme_engine.model.ModelElement;

public class Icon extends BaseModel {
    private Icon() {}

    /**
     * Only way to build one; init receives the object twice.
     */
    public static Icon create(XmlPullParser parser, ModelElement parent) {
        Icon it = new Icon();
        it.init(parser,it,parent);
        return it;
    }
}
