/*
 * The command is read from its value attribute. When it runs, it hands the resolved value to the
 * executor and stops the run.
 */
package theme_engine.script.CommandParser;

import org.xmlpull.v1.XmlPullParser;

import theme_engine.ScriptKeywords;

/**
 * Return value: ends the run with the operand value, which is also kept as the variable
 * "result".
 */
public class ReturnCommand extends Command {
    private final String value;

    protected ReturnCommand(int index, String value) {
        super(index);
        this.value = value;
    }

    public static ReturnCommand create(XmlPullParser parser, int index) {
        return new ReturnCommand(index, parser.getAttributeValue(null, ScriptKeywords.VALUE));
    }

    @Override
    public int execute(CommandExec exec) {
        // A missing attribute sets a null return without calling resolve; otherwise the text is
        // trimmed first.
        exec.setReturn(value == null ? null : exec.resolve(value.trim()));
        // STOP ends the run rather than going on at index + 1.
        return CommandExec.STOP;
    }
}
