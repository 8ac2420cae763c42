package theme_engine.model.entity;

import org.xmlpull.v1.XmlPullParser;

import theme_engine.model.BaseModel;

public class ParsedLayer extends BaseModel {
    private ParsedLayer() {}

    /**
     * The private constructor forces creation here; init gets the object as target and self.
     */
    public static ParsedLayer parse(XmlPullParser parser, BaseModel parent) {
        ParsedLayer it = new ParsedLayer();
        it.init(parser,it,parent);
        return it;
    }
}
