/*
 * Model node created only through create, which copies the current tag's name and attributes and
 * attaches it to the parent, if one is given.
 */
package theme_engine.model.themebasic;

import org.xmlpull.v1.XmlPullParser;

import theme_engine.model.BaseModel;
import theme_engine.model.ModelElement;

/**
 * Private constructor, so instances come only from create, which hands the object to init.
 */
public class App extends BaseModel {
    private App() {}

    public static App create(XmlPullParser parser, ModelElement parent) {
        App it = new App();
        it.init(parser,it,parent);
        return it;
    }
}
