/*
 * Stores script functions as command lists grouped by class name. It runs them through CommandExec
 * objects that share one FunctionTable of registered callables and one map of global parameters. A
 * caller can create a long-lived execution identified by an int handle, set variables on it and
 * run functions inside it. A caller can also run a function directly in a fresh execution, with
 * arguments bound by position. The runtime hands itself to each CommandExec as its
 * CallFunListener.
 */
package theme_engine.script;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import theme_engine.script.CommandParser.Command;
import theme_engine.script.CommandParser.CommandExec;
import theme_engine.script.CommandParser.DebugCommandExec;
import theme_engine.script.CommandParser.Optimal;
import theme_engine.script.CommandParser.ParameterObject;

public final class ScriptRuntime implements CommandExec.CallFunListener {
    private static String TAG = "ScriptEngine";
    private static String RESULT_KEY = "result";
    /**
     * Maps class name to function name to definition; registerFunction fills it and every lookup
     * reads it.
     */
    private Map<String,Map<String, FunctionDef>> functionsByClass;
    /**
     * Keyed by the handle that createExecution returns, which is the execution object's hashCode.
     */
    private Map<Integer, CommandExec> executions;
    private Map<String, ParameterObject> globalParams;
    private FunctionTable functions;
    private boolean debugMode;

    public ScriptRuntime() {
        this.functionsByClass = new HashMap<>();
        this.executions = new HashMap<>();
        this.globalParams = new HashMap<>();
        this.functions = new FunctionTable();
    }

    /**
     * Returns the first match in HashMap iteration order, so when two classes declare the same
     * name, which one is found is unspecified.
     */
    private FunctionDef findFunction(String funName) {
        for (String cls : this.functionsByClass.keySet()) {
            Map<String, FunctionDef> ms = this.functionsByClass.get(cls);
            if (ms.containsKey(funName)) {
                return ms.get(funName);
            }
        }
        return null;
    }

    @Override
    public ParameterObject onCallfun(String clazz, String fun, ParameterObject[] params) {
        ParameterObject result = null;
        CommandExec cmdExec;
        if(this.debugMode) {
            cmdExec = new DebugCommandExec(this.functions, this);
        } else {
            cmdExec = new CommandExec(this.functions, this);
        }

        FunctionDef fd;
        if(clazz == null) {
            fd = this.findFunction(fun);
        } else {
            Map<String, FunctionDef> fm = this.functionsByClass.get(clazz);
            if(fm == null) {
                return null;
            }

            fd = fm.get(fun);
        }

        if(fd != null) {
            if(fd.body == null) {
                return null;
            }

            if(fd.paramNames != null) {
                // Binds arguments by position and trims each name; params needs at least as many
                // entries as paramNames, or the indexing fails.
                for(int i = 0; i < fd.paramNames.length; ++i) {
                    cmdExec.set(fd.paramNames[i].trim(), params[i]);
                }
            }

            cmdExec.register(clazz, fun, fd.body);
            cmdExec.registerGlobalParameters(this.globalParams);
            result = cmdExec.call();
        }

        return result;
    }

    public FunctionTable getFunctionTable() {
        return this.functions;
    }

    /**
     * The handle must come from createExecution and not yet be released; otherwise the lookup
     * yields null and the call throws NullPointerException.
     */
    public boolean hasVar(int handle, String name) {
        CommandExec cmdExec = this.executions.get(Integer.valueOf(handle));
        return cmdExec.containsVar(name);
    }

    /**
     * The execution stays registered under its handle until releaseExecution removes it.
     */
    public int createExecution() {
        CommandExec cmdExec;
        if(this.debugMode) {
            cmdExec = new DebugCommandExec(this.functions, this);
        } else {
            cmdExec = new CommandExec(this.functions, this);
        }

        int handle = cmdExec.hashCode();
        this.executions.put(Integer.valueOf(handle), cmdExec);
        return handle;
    }

    /**
     * Unknown handles are ignored.
     */
    public void releaseExecution(int handle) {
        if(this.executions.containsKey(Integer.valueOf(handle))) {
            this.executions.remove(Integer.valueOf(handle));
        }

    }

    /**
     * Does nothing when the handle is unknown.
     */
    public void setVariable(int handle, String name, ParameterObject po) {
        CommandExec cmdExec = this.executions.get(Integer.valueOf(handle));
        if(cmdExec != null) {
            cmdExec.set(name, po);
        }

    }

    /**
     * params is one comma-separated string: "a, b" splits into ["a", " b"], and the names are
     * trimmed to a and b when bound. A null or empty string gives no parameters. Registering the
     * same name again in a class replaces the earlier definition.
     */
    public void registerFunction(String classname, String funName, String params, List<Command> cmds) {
        // The command list goes through Optimal.optimalJump before it is stored.
        Optimal.optimalJump(cmds);
        Map<String, FunctionDef> fm = this.functionsByClass.get(classname);
        if(fm == null) {
            fm = new HashMap<>();
        }

        FunctionDef fd = new FunctionDef();
        String[] names = null;
        if(!TextUtils.isEmpty(params)) {
            names = params.split(",");
        }

        fd.body = cmds;
        fd.paramNames = names;
        fm.put(funName, fd);
        this.functionsByClass.put(classname, fm);
    }

    public void setGlobal(String key, ParameterObject val) {
        this.globalParams.put(key, val);
    }

    public void setDebugMode(boolean debug) {
        this.debugMode = debug;
    }

    /**
     * Runs, inside the given execution, the first class in HashMap order that declares funName.
     * Returns true once such a class is found, whatever invokeInExecution returns, and false if
     * none declares it.
     */
    public boolean bindFunction(int handle, String funName) {
        Iterator<String> iterator = this.functionsByClass.keySet().iterator();

        Map<String, FunctionDef> fm;
        String key;
        do {
            if(!iterator.hasNext()) {
                return false;
            }

            key = iterator.next();
            fm = this.functionsByClass.get(key);
        } while(!fm.containsKey(funName));

        this.invokeInExecution(handle, key, funName);
        return true;
    }

    /**
     * Reuses the existing execution and binds no arguments. Returns false if the class, the
     * function, a non-empty body or the execution for the handle is missing.
     */
    public boolean invokeInExecution(int handle, String clzName, String funName) {
        Map<String, FunctionDef> fm = this.functionsByClass.get(clzName);
        if(fm != null) {
            FunctionDef fd = fm.get(funName);
            if(fd != null && fd.body != null && !fd.body.isEmpty()) {
                CommandExec cmdExec = this.executions.get(Integer.valueOf(handle));
                if(cmdExec != null) {
                    cmdExec.register(clzName, funName, fd.body);
                    cmdExec.registerGlobalParameters(this.globalParams);
                    cmdExec.call();
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Finds the name across all classes and runs it in a new non-debug CommandExec with positional
     * arguments, registered under a null class.
     */
    public boolean invokeFunction(int handle, String funName, ParameterObject[] params) {
        FunctionDef fd = this.findFunction(funName);
        if(fd != null) {
            if(fd.body == null) {
                return false;
            } else {
                CommandExec cmdExec = new CommandExec(this.functions, this);
                if(fd.paramNames != null) {
                    for(int i = 0; i < fd.paramNames.length; ++i) {
                        cmdExec.set(fd.paramNames[i].trim(), params[i]);
                    }
                }

                cmdExec.register(null, funName, fd.body);
                cmdExec.registerGlobalParameters(this.globalParams);
                cmdExec.call();
                return true;
            }
        } else {
            return false;
        }
    }

    public boolean hasFunctionBody(String className, String functionName) {
        Map<String, FunctionDef> fm = this.functionsByClass.get(className);
        if(fm == null) {
            return false;
        } else {
            // True only when the class and the function both exist and the body holds at least one
            // command.
            return fm.get(functionName) == null?false:(fm.get(functionName).body == null?false:!fm.get(functionName).body.isEmpty());
        }
    }

    /**
     * Returns the same map that is handed to each execution before it runs, so changes made here
     * reach later calls.
     */
    public Map<String, ParameterObject> getGlobals() {
        return this.globalParams;
    }

    /**
     * Throws NullPointerException for an unknown or released handle.
     */
    public float getFloatResult(int handle, String key) {
        CommandExec cmdExec = this.executions.get(Integer.valueOf(handle));
        return cmdExec.getFloatResult(key);
    }

    /**
     * FunctionTable.clear first calls each registered function with UNINIT and then empties the
     * table. Every handle stops working after this.
     */
    public void reset() {
        this.functionsByClass.clear();
        this.executions.clear();
        this.globalParams.clear();
        this.functions.clear();
    }

    public Map<String, Map<String, FunctionDef>> getFunctionMap() {
        return this.functionsByClass;
    }

    /**
     * Holds the parameter names and the command list of one registered script function; paramNames
     * is null when it has no parameters.
     */
    public class FunctionDef {
        public String[] paramNames;
        public List<Command> body;

        public FunctionDef() {
        }
    }
}
