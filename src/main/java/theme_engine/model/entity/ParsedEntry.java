package theme_engine.model.entity;

import org.xmlpull.v1.XmlPullParser;

import theme_engine.model.BaseModel;

public class ParsedEntry extends BaseModel {
    private ParsedEntry() {}

    /**
     * Only way to build one; init receives the object twice.
     */
    public static ParsedEntry parse(XmlPullParser parser, BaseModel parent) {
        ParsedEntry it = new ParsedEntry();
        it.init(parser,it,parent);
        return it;
    }
}
