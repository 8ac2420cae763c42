/*
 * Tells the parser which tags are model elements, the file suffix and the class prefix.
 */
package theme_engine;

import java.util.Set;

public interface EntityConfig {
    public Set<String> getModelKeySet();
    public String getPathSuffix();
    public String getEntityFullClassnamePrefix();
}
