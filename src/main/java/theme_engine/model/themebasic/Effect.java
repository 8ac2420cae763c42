/*
 * Model node read from the current start tag by create, which stores the tag's name and attributes
 * and adds the node to the parent's children.
 */
package theme_engine.model.themebasic;

import org.xmlpull.v1.XmlPullParser;

import theme_engine.model.BaseModel;
import theme_engine.model.ModelElement;

public class Effect extends BaseModel {
    private Effect() {}

    /**
     * Sole factory; init receives the new object both as target and as self.
     */
    public static Effect create(XmlPullParser parser, ModelElement parent) {
        Effect it = new Effect();
        it.init(parser,it,parent);
        return it;
    }
}
