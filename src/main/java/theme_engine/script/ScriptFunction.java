/*
 * Callable kept in FunctionTable; FunctionTable.clear sends it the UNINIT method name.
 */
package theme_engine.script;

import theme_engine.script.CommandParser.ParameterObject;

public interface ScriptFunction {
    String UNINIT = "unint";
    ParameterObject call(String methodName, ParameterObject... params);
}
