package theme_engine.model.entity;

import org.xmlpull.v1.XmlPullParser;

import theme_engine.model.BaseModel;

public class ParsedRoot extends BaseModel {
    private ParsedRoot() {}

    /**
     * Sole factory; the object is passed to init as both target and self.
     */
    public static ParsedRoot parse(XmlPullParser parser, BaseModel parent) {
        ParsedRoot it = new ParsedRoot();
        it.init(parser,it,parent);
        return it;
    }
}
