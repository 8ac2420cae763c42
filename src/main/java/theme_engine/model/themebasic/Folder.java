/*
 * Model node whose create copies the parser's current tag name and attributes and, when a parent
 * is given, appends it to that parent.
 */
package theme_engine.model.themebasic;

import org.xmlpull.v1.XmlPullParser;

import theme_engine.model.BaseModel;
import theme_engine.model.ModelElement;

public class Folder extends BaseModel {
    private Folder() {}

    /**
     * The new object is passed to init both as target and as itself.
     */
    public static Folder create(XmlPullParser parser, ModelElement parent) {
        Folder it = new Folder();
        it.init(parser,it,parent);
        return it;
    }
}
