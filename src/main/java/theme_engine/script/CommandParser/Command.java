/*
 * Base of script commands: each command knows its position and returns the position to run next,
 * so control flow is expressed as jumps between indexes.
 */
package theme_engine.script.CommandParser;

/**
 * One command of a Function, read from one command tag.
 */
public abstract class Command {
    /**
     * Where the command stands in its Function: 0 for the first one.
     */
    protected final int index;

    protected Command(int index) {
        this.index = index;
    }

    /**
     * Runs the command and returns the index of the next command to run; an index past the end
     * ends the run.
     */
    public abstract int execute(CommandExec exec);
}
