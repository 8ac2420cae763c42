/*
 * A branch reached only by falling through the branch before it, so running it jumps past the
 * ENDIF. IfCommand.execute checks the branch's judge when the chain is walked.
 */
package theme_engine.script.CommandParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * ELSE: entered when no branch before it held; reached in order, the branch before it has run,
 * so the run goes past the ENDIF.
 */
public class ElseCommand extends IfCommand {
    protected ElseCommand(int index, String judge) {
        super(index, judge);
    }

    public static ElseCommand create(XmlPullParser parser, int index) {
        return new ElseCommand(index, null);
    }

    @Override
    public int execute(CommandExec exec) {
        // Without a linked ENDIF, the whole run ends.
        return end == null ? CommandExec.STOP : end.index + 1;
    }
}
