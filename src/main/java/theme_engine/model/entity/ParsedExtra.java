package theme_engine.model.entity;

import org.xmlpull.v1.XmlPullParser;

import theme_engine.model.BaseModel;

public class ParsedExtra extends BaseModel {
    private ParsedExtra() {}

    /**
     * The private constructor forces use of this; init gets the object twice.
     */
    public static ParsedExtra parse(XmlPullParser parser, BaseModel parent) {
        ParsedExtra it = new ParsedExtra();
        it.init(parser,it,parent);
        return it;
    }
}
