/*
 * A static table from command tag name to the simple class name of the command that reads it. It
 * is filled once when the class loads, and subclasses read it through the protected fields.
 */
package theme_engine.model;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import theme_engine.ScriptKeywords;

/**
 * The command tags a Function may hold, and the class in theme_engine.script.CommandParser that
 * reads each of them.
 */
public abstract class CommandTagRegistry {
    protected static final Map<String, String> commandClassNames = new HashMap<>();
    /**
     * This is the map's live key view, so it always lists exactly the tags that commandClassNames
     * maps.
     */
    protected static final Set<String> commandTags = commandClassNames.keySet();

    static {
        commandClassNames.put(ScriptKeywords.VAR, "VarCommand");
        commandClassNames.put(ScriptKeywords.CALL_METHOD, "CallMethodCommand");
        commandClassNames.put(ScriptKeywords.CALL_FUNC, "CallFuncCommand");
        commandClassNames.put(ScriptKeywords.RETURN, "ReturnCommand");
        commandClassNames.put(ScriptKeywords.IF, "IfCommand");
        commandClassNames.put(ScriptKeywords.ELSE_IF, "ElseIfCommand");
        commandClassNames.put(ScriptKeywords.ELSE, "ElseCommand");
        commandClassNames.put(ScriptKeywords.END_IF, "EndIfCommand");
    }
}
