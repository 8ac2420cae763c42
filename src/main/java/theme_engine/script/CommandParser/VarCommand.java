/*
 * Assigns a variable either from an existing value named by the value text or from that text read
 * as a literal of the given type.
 */
package theme_engine.script.CommandParser;

import org.xmlpull.v1.XmlPullParser;

import theme_engine.ScriptKeywords;

/**
 * Var name type value: sets name to value read as type (as GlobalVar reads it), or to the
 * variable or global that value names.
 */
public class VarCommand extends Command {
    private final String name;
    private final String type;
    private final String value;

    protected VarCommand(int index, String name, String type, String value) {
        super(index);
        this.name = name;
        this.type = type;
        this.value = value;
    }

    public static VarCommand create(XmlPullParser parser, int index) {
        return new VarCommand(index, parser.getAttributeValue(null, ScriptKeywords.NAME),
                parser.getAttributeValue(null, ScriptKeywords.TYPE),
                parser.getAttributeValue(null, ScriptKeywords.VALUE));
    }

    @Override
    public int execute(CommandExec exec) {
        // The text is tried as a name first, and it is read as a literal only when get gives null.
        // With no variable named "3", type float and value "3" give 3.0.
        ParameterObject known = exec.get(value);
        // A known value is passed on as the object get returned.
        exec.assign(name, known != null ? known : new ParameterObject(type, value));
        // Goes on with the next command.
        return index + 1;
    }
}
