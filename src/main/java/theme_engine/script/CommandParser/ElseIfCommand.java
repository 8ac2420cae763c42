/*
 * A judged branch: when reached in order it skips past the ENDIF, and when the IF walks the chain,
 * holds evaluates its judge exactly as IF's is evaluated.
 */
package theme_engine.script.CommandParser;

import org.xmlpull.v1.XmlPullParser;

import theme_engine.ScriptKeywords;

/**
 * ELSEIF judge="...": a judged ELSE; the judge reads as IF's.
 */
public class ElseIfCommand extends ElseCommand {
    protected ElseIfCommand(int index, String judge) {
        super(index, judge);
    }

    public static ElseIfCommand create(XmlPullParser parser, int index) {
        return new ElseIfCommand(index, parser.getAttributeValue(null, ScriptKeywords.JUDGE));
    }
}
