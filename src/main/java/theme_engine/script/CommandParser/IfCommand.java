/*
 * Parses a condition once at construction and evaluates it at run time. The IF at the head of a
 * chain walks the branches linked by next and jumps into the first one that holds. ELSE and ENDIF
 * have no judge, so they always hold and catch the walk.
 */
package theme_engine.script.CommandParser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;

import theme_engine.ScriptKeywords;

/**
 * IF judge="...": the judge is "a OP b" with OP one of ==, !=, &lt;, &lt;=, &gt;, &gt;= and each
 * side an operand (a variable, a global or a number), or one operand alone, which holds when it
 * is a true boolean or a number other than 0. Numbers compare by value; == and != compare text
 * when both sides are text. ELSEIF, ELSE and ENDIF extend it; a branch without a judge always holds.
 */
public class IfCommand extends Command {
    /**
     * Two-character operators are tried before one-character ones, so "x<=3" splits into x, <= and
     * 3 rather than x, < and =3. The lazy left side makes the first operator found the split
     * point.
     */
    private static final Pattern COMPARISON = Pattern.compile("(.+?)\\s*(==|!=|<=|>=|<|>)\\s*(.+)");
    private String left;
    private String op;
    private String right;
    /**
     * Set by Optimal: the next branch of this chain, and the chain's ENDIF.
     */
    IfCommand next;
    IfCommand end;

    protected IfCommand(int index, String judge) {
        super(index);
        // No judge leaves left null, which makes holds always true.
        if (judge == null) {
            return;
        }
        Matcher matcher = COMPARISON.matcher(judge.trim());
        if (matcher.matches()) {
            left = matcher.group(1);
            op = matcher.group(2);
            right = matcher.group(3);
        } else {
            // A judge with no operator is kept whole as a single operand.
            left = judge.trim();
        }
    }

    public static IfCommand create(XmlPullParser parser, int index) {
        return new IfCommand(index, parser.getAttributeValue(null, ScriptKeywords.JUDGE));
    }

    /**
     * Goes into the first branch of the chain whose judge holds, else past the ENDIF.
     */
    @Override
    public int execute(CommandExec exec) {
        IfCommand branch = this;
        // For example, when the IF is false and the ELSEIF after it holds, the run jumps to the
        // command just after that ELSEIF.
        while (branch != null && !branch.holds(exec)) {
            branch = branch.next;
        }
        return branch == null ? CommandExec.STOP : branch.index + 1;
    }

    boolean holds(CommandExec exec) {
        if (left == null) {
            return true;
        }
        ParameterObject a = exec.resolve(left);
        if (op == null) {
            // This test is only for a judge with one operand.
            return a.mBValue || a.mFValue != 0.0F;
        }
        ParameterObject b = exec.resolve(right);
        boolean equality = "==".equals(op) || "!=".equals(op);
        // Text comparison applies only when both sides carry text; otherwise even == compares the
        // numbers.
        if (equality && a.mSValue != null && b.mSValue != null) {
            return a.mSValue.equals(b.mSValue) == "==".equals(op);
        }
        // Comparisons are done in float, and NaN on either side makes every operator false except
        // !=.
        float x = a.mFValue;
        float y = b.mFValue;
        switch (op) {
            case "==":
                return x == y;
            case "!=":
                return x != y;
            case "<":
                return x < y;
            case "<=":
                return x <= y;
            case ">":
                return x > y;
            default:
                return x >= y;
        }
    }
}
