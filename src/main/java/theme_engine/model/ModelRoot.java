package theme_engine.model;

/**
 * Holds the document while it is parsed: the top model element becomes its only child. It has no
 * tag, so its name is null.
 */
public class ModelRoot extends ModelElement {
}
