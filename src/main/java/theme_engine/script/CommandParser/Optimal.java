/*
 * Links the conditional commands of a list in one pass before any run. A stack holds the IF
 * heading each open chain, each later branch is appended to the tail of the innermost chain, and
 * an ENDIF closes that chain by giving every member its end.
 */
package theme_engine.script.CommandParser;

import java.util.List;
import java.util.Stack;

/**
 * Links the conditionals of a Function when it is registered, so a run jumps without searching.
 */
public final class Optimal {
    private Optimal() {}

    /**
     * Each IF, ELSEIF and ELSE learns the next branch of its chain and all of them learn their
     * ENDIF; chains nest. A branch without an IF before it is left alone.
     */
    public static void optimalJump(List<Command> commands) {
        // The top of the stack is the innermost open chain, so nested chains close from the inside
        // out.
        Stack<IfCommand> heads = new Stack<>();
        for (Command command : commands) {
            if (!(command instanceof IfCommand)) {
                continue;
            }
            IfCommand branch = (IfCommand) command;
            // Clears links left by an earlier pass, so linking the same list again rebuilds the
            // chains instead of appending to stale ones.
            branch.next = null;
            // An exact class test, so subclasses such as EndIfCommand are treated as branches and
            // never as chain heads.
            if (branch.getClass() == IfCommand.class) {
                heads.push(branch);
            } else if (!heads.isEmpty()) {
                IfCommand last = heads.peek();
                // Walks to the chain's tail. For IF, ELSEIF, ELSE, ENDIF, the ENDIF is linked
                // after the ELSE.
                while (last.next != null) {
                    last = last.next;
                }
                last.next = branch;
                if (branch instanceof EndIfCommand) {
                    // Pops the chain and sets end on every member, the ENDIF included, because the
                    // walk runs until next is null.
                    for (IfCommand linked = heads.pop(); linked != null; linked = linked.next) {
                        linked.end = branch;
                    }
                }
            }
        }
    }
}
