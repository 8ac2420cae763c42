/*
 * A model node built from an XML start tag. init copies the tag's name and attributes into a
 * target and links the target under its parent, so the parsed tree is built as tags are read.
 */
package theme_engine.model;

import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * A model element made from a tag: its name and attributes as the tag gives them.
 */
public class BaseModel extends ModelElement {
    private final Map<String, String> attributes = new HashMap<>();

    /**
     * Reads the parser's current start tag into target and adds target to parent's children.
     */
    protected void init(XmlPullParser parser, BaseModel target, ModelElement parent) {
        // The parser must be positioned on a start tag; getName is read at the current event.
        target.name = parser.getName();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            // Attributes go into a HashMap, so their order in the tag is not kept.
            target.attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        target.setParent(parent);
        // With a null parent the element is linked nowhere and serves as a root.
        if (parent != null) {
            parent.getChildren().add(target);
        }
    }

    /**
     * The attribute's text, or null when the tag did not have it.
     */
    public String getAttribute(String name) {
        return attributes.get(name);
    }
}
