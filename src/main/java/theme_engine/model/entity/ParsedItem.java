package theme_engine.model.entity;

import org.xmlpull.v1.XmlPullParser;

import theme_engine.model.BaseModel;

/**
 * Private constructor, so instances come only from parse, which hands the object to init.
 */
public class ParsedItem extends BaseModel {
    private ParsedItem() {}

    public static ParsedItem parse(XmlPullParser parser, BaseModel parent) {
        ParsedItem it = new ParsedItem();
        it.init(parser,it,parent);
        return it;
    }
}
