/*
 * Base for theme parsers: it keeps a ScriptRuntime and, while being constructed, puts a fixed set
 * of built-in function objects into that runtime's function table under the names scripts call
 * them by.
 */
package theme_engine;

import com.themescript.engine.builtin.MathLibrary;
import com.app.engine.script.util.OrientationMath;

import theme_engine.model.CommandTagRegistry;
import theme_engine.script.ScriptRuntime;

public abstract class AbsParserDelegate extends CommandTagRegistry {
    private static String TAG = "AbsParserDelegate";


    protected ScriptRuntime engine;
    /**
     * engine must be non-null, because registerBuiltins uses it at once. That call runs before any
     * subclass constructor body, so subclass fields are still unset while the built-ins are
     * installed.
     */
    protected AbsParserDelegate(ScriptRuntime engine) {
        this.engine = engine;
        registerBuiltins();
    }

    private void registerBuiltins() {
        engine.getFunctionTable().put("Math", new MathLibrary.MathFunction());
        engine.getFunctionTable().put("Calculate", new com.themescript.engine.builtin.functions.CalculateFunction());
        engine.getFunctionTable().put("ThemeCommonUtils", new ThemeCommonUtils());
        engine.getFunctionTable().put("SensorConverter", new OrientationMath());
        engine.getFunctionTable().put("Product", new com.app.engine.script.util.ProductIdHolder());
        engine.getFunctionTable().put("TimeDate", new com.themescript.engine.builtin.functions.TimeDateFunction());
        // Settings is the only entry obtained through getInstance; every other entry is
        // constructed here for this parser.
        engine.getFunctionTable().put("Settings", com.themescript.engine.builtin.functions.SettingsFunction.getInstance());
    }
}
