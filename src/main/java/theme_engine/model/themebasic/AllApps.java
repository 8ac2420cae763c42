/*
 * A model node built from the parser's current start tag: create copies the tag's name and
 * attributes and links the node under the given parent.
 */
package theme_engine.model.themebasic;

import org.xmlpull.v1.XmlPullParser;

import theme_engine.model.BaseModel;
import theme_engine.model.ModelElement;

public class AllApps extends BaseModel {
    private AllApps() {}

    /**
     * The private constructor forces creation here; init gets the object as target and self.
     */
    public static AllApps create(XmlPullParser parser, ModelElement parent) {
        AllApps it = new AllApps();
        it.init(parser,it,parent);
        return it;
    }
}
