package theme_engine.script;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import theme_engine.script.CommandParser.ParameterObject;

public final class FunctionTable {
    private Map<String, ScriptFunction> functions;

    public FunctionTable() {
        this.functions = new HashMap();
    }

    /**
     * Returns null when no function has this name, otherwise whatever the function returns.
     */
    public ParameterObject invoke(String funcName, String methodName, ParameterObject[] paramObjs) {
        ScriptFunction f = this.get(funcName);
        return f == null?null:f.call(methodName, paramObjs);
    }

    /**
     * Get the function according to name
     * @param name name of function
     * @return The matching ScriptFunction, or null
     */
    public ScriptFunction get(String name) {
        return this.functions.get(name);
    }

    /**
     * Notify all registered functions with "unint", then remove them.
     */
    public void clear() {
        Iterator<Entry<String, ScriptFunction>> iterator = this.functions.entrySet().iterator();
        while(iterator.hasNext()) {
            Entry<String, ScriptFunction> en = iterator.next();
            ScriptFunction f = en.getValue();
            if(f != null) {
                // Called without params, so the function receives an empty array, not null.
                f.call(ScriptFunction.UNINIT);
            }
        }
        this.functions.clear();
    }

    /**
     * Register customized function.
     * @param name The name of function
     * @param f The function entity
     */
    public void put(String name, ScriptFunction f) {
        // Replaces any function of the same name without sending it "unint".
        this.functions.put(name, f);
    }
}
