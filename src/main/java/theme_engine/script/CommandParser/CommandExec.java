/*
 * Interpreter state for one registered Function. register sets the command list, and call walks it
 * by following the index each command returns. Names resolve against this execution's own
 * variables first, then against a shared globals map given by registerGlobalParameters. The
 * FunctionTable and the listener serve CallMethod and CallFunc commands.
 */
package theme_engine.script.CommandParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import theme_engine.script.FunctionTable;

/**
 * Runs a Function's commands. Its variables stay from one call to the next, so a Function run
 * again in the same execution sees what the last run left.
 */
public class CommandExec {
    /**
     * Return stores its value under this name.
     */
    public static final String RESULT_KEY = "result";
    /**
     * STOP lies beyond any list's end, so a command that returns it ends the loop in call.
     */
    static final int STOP = Integer.MAX_VALUE;

    private final FunctionTable functions;
    private final CallFunListener listener;
    /**
     * These variables are never cleared, including the stored result, which is why they persist
     * across calls.
     */
    private final Map<String, ParameterObject> vars = new HashMap<>();
    private Map<String, ParameterObject> globals;
    private List<Command> body;
    private ParameterObject returnValue;
    protected String className;
    protected String funName;

    public CommandExec(FunctionTable functions, CallFunListener listener) {
        this.functions = functions;
        this.listener = listener;
    }

    /**
     * This always writes a local variable, even when a global has the same name; that local then
     * hides the global for get and assign.
     */
    public void set(String name, ParameterObject value) {
        vars.put(name, value);
    }

    public boolean containsVar(String name) {
        return vars.containsKey(name);
    }

    /**
     * call reads body, so register must run before the first call.
     */
    public void register(String className, String funName, List<Command> body) {
        this.className = className;
        this.funName = funName;
        this.body = body;
    }

    /**
     * The map is kept, not copied, so a command that assigns to a global name changes it for every
     * execution.
     */
    public void registerGlobalParameters(Map<String, ParameterObject> globals) {
        this.globals = globals;
    }

    /**
     * Runs the registered commands and returns the value of the Return that ended them, or null.
     */
    public ParameterObject call() {
        // Only the return value is reset; the variables keep what the last run left.
        returnValue = null;
        int next = 0;
        // A negative index also ends the run, the same as an index past the end.
        while (next >= 0 && next < body.size()) {
            next = step(body.get(next));
        }
        return returnValue;
    }

    protected int step(Command command) {
        return command.execute(this);
    }

    /**
     * The number held by the variable (or global) key, 0 when there is none.
     */
    public float getFloatResult(String key) {
        ParameterObject value = get(key);
        return value == null ? 0.0F : value.mFValue;
    }

    ParameterObject get(String name) {
        // A local holding null does not hide a global, because the lookup falls through to
        // globals.
        ParameterObject value = vars.get(name);
        if (value == null && globals != null) {
            value = globals.get(name);
        }
        return value;
    }

    /**
     * A name that is a global and not a variable of this execution is written to the globals.
     */
    void assign(String name, ParameterObject value) {
        // For example, with "g" in globals and no local "g", assign("g", v) updates the shared
        // map; after set("g", ...) it writes the local instead.
        if (!vars.containsKey(name) && globals != null && globals.containsKey(name)) {
            globals.put(name, value);
        } else {
            vars.put(name, value);
        }
    }

    /**
     * An operand is a variable or global when one has that name, else a number, else the text
     * itself.
     */
    ParameterObject resolve(String operand) {
        // Variables win over literals, so an operand "3" gives a variable named "3" if one exists.
        // Otherwise "1.5" gives the number 1.5 and "abc" gives the text itself.
        ParameterObject known = get(operand);
        if (known != null) {
            return known;
        }
        try {
            return new ParameterObject(Float.parseFloat(operand));
        } catch (NumberFormatException e) {
            return new ParameterObject(operand);
        }
    }

    /**
     * Operands are split by commas; no text gives no operands.
     */
    ParameterObject[] resolveAll(String args) {
        if (args == null || args.trim().isEmpty()) {
            return new ParameterObject[0];
        }
        // There is no quoting, so a text operand cannot contain a comma; "x, 2" splits into "x"
        // and "2", and trailing empty parts are dropped by split.
        String[] parts = args.split(",");
        ParameterObject[] values = new ParameterObject[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = resolve(parts[i].trim());
        }
        return values;
    }

    void setReturn(ParameterObject value) {
        returnValue = value;
        // The value is also kept as the variable "result", so later commands and the next call can
        // read it.
        vars.put(RESULT_KEY, value);
    }

    FunctionTable getFunctionTable() {
        return functions;
    }

    CallFunListener getListener() {
        return listener;
    }

    /**
     * Runs a script Function for CallFunc; clazz null means any class that has fun.
     */
    public interface CallFunListener {
        ParameterObject onCallfun(String clazz, String fun, ParameterObject[] params);
    }
}
