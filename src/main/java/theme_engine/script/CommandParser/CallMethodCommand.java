/*
 * Reads a call command's four attributes once at parse time. On each run it resolves the operands,
 * invokes the target through the FunctionTable and stores a non-null result in a variable before
 * moving on.
 */
package theme_engine.script.CommandParser;

import org.xmlpull.v1.XmlPullParser;

import theme_engine.ScriptKeywords;

/**
 * CallMethod target method args name: calls method of the function registered as target (Math,
 * Calculate, ...) with the comma-separated operands of args, and keeps a non-null result in name.
 */
public class CallMethodCommand extends Command {
    protected final String target;
    protected final String method;
    private final String args;
    private final String name;

    protected CallMethodCommand(int index, XmlPullParser parser) {
        super(index);
        // The attributes are read from the parser's current tag when the command is built, and a
        // missing attribute leaves its field null.
        this.target = parser.getAttributeValue(null, ScriptKeywords.TARGET);
        this.method = parser.getAttributeValue(null, ScriptKeywords.METHOD_NAME);
        this.args = parser.getAttributeValue(null, ScriptKeywords.ARGS);
        this.name = parser.getAttributeValue(null, ScriptKeywords.NAME);
    }

    public static CallMethodCommand create(XmlPullParser parser, int index) {
        return new CallMethodCommand(index, parser);
    }

    @Override
    public int execute(CommandExec exec) {
        // Operands are resolved on every run, so they see current values; e.g. args "x, 2" with x
        // holding 5 gives the operands 5 and 2.
        ParameterObject result = invoke(exec, exec.resolveAll(args));
        // A null result leaves an existing variable unchanged, and with no name the result is
        // dropped.
        if (name != null && result != null) {
            exec.assign(name, result);
        }
        // Control always goes on to the following command.
        return index + 1;
    }

    protected ParameterObject invoke(CommandExec exec, ParameterObject[] params) {
        return exec.getFunctionTable().invoke(target, method, params);
    }
}
