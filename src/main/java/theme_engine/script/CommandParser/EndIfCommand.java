/*
 * The marker that closes a chain. Having no judge, it always holds, so running it goes to the next
 * command.
 */
package theme_engine.script.CommandParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * ENDIF: closes a chain; it always holds, so the run goes on after it.
 */
public class EndIfCommand extends IfCommand {
    protected EndIfCommand(int index) {
        super(index, null);
    }

    public static EndIfCommand create(XmlPullParser parser, int index) {
        return new EndIfCommand(index);
    }
}
