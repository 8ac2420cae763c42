/*
 * Logs every command step with the function's class and name, the command's index and type, and
 * the index it goes to next.
 */
package theme_engine.script.CommandParser;

import android.util.Log;

import theme_engine.script.FunctionTable;

/**
 * A CommandExec that logs each command it runs and where the run goes next.
 */
public class DebugCommandExec extends CommandExec {
    private static final String TAG = "DebugCommandExec";

    public DebugCommandExec(FunctionTable functions, CallFunListener listener) {
        super(functions, listener);
    }

    @Override
    protected int step(Command command) {
        // The log is written after the step, so the next index is known; a command that throws is
        // not logged.
        int next = super.step(command);
        Log.d(TAG, className + "." + funName + " #" + command.index + " "
                + command.getClass().getSimpleName() + " -> #" + next);
        return next;
    }
}
