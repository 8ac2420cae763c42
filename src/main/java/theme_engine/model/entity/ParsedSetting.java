package theme_engine.model.entity;

import org.xmlpull.v1.XmlPullParser;

import theme_engine.model.BaseModel;

public class ParsedSetting extends BaseModel {
    private ParsedSetting() {}

    /**
     * Sole factory; init receives the new object both as target and as self.
     */
    public static ParsedSetting parse(XmlPullParser parser, BaseModel parent) {
        ParsedSetting it = new ParsedSetting();
        it.init(parser,it,parent);
        return it;
    }
}
