/*
 * A parsed tree node that holds a tag name, an optional parent link and an ordered, mutable child
 * list.
 */
package theme_engine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the parsed theme tree: the tag's name, its parent and its children in document order.
 */
public abstract class ModelElement {
    protected String name;
    private ModelElement parent;
    private final List<ModelElement> children = new ArrayList<>();

    public String getName() {
        return name;
    }

    public ModelElement getParent() {
        return parent;
    }

    public void setParent(ModelElement parent) {
        this.parent = parent;
    }

    /**
     * The live list is returned, not a copy; BaseModel.init adds children to it directly.
     */
    public List<ModelElement> getChildren() {
        return children;
    }
}
