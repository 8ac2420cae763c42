package theme_engine.model.entity;

import org.xmlpull.v1.XmlPullParser;

import theme_engine.model.BaseModel;

public class ParsedGroup extends BaseModel {
    private ParsedGroup() {}

    /**
     * The new object is passed to init both as target and as itself.
     */
    public static ParsedGroup parse(XmlPullParser parser, BaseModel parent) {
        ParsedGroup it = new ParsedGroup();
        it.init(parser,it,parent);
        return it;
    }
}
