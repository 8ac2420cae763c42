/*
 * Tests ThemeXMLParser together with a ScriptRuntime. Parsing theme/theme_basic_config.xml builds
 * a BaseModel tree, reports each element to a listener, and registers the Script section's globals
 * and Functions into the runtime. The later tests call those functions through each runtime entry
 * point and probe the built-in function table that constructing a parser installs. JUnit builds a
 * new instance for every test, so each test starts with its own runtime and events list.
 */
package theme_engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.app.engine.script.util.ProductIdHolder;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import theme_engine.model.BaseModel;
import theme_engine.model.ModelElement;
import theme_engine.model.entity.BasicConfigModel;
import theme_engine.script.CommandParser.ParameterObject;
import theme_engine.script.FunctionTable;
import theme_engine.script.ScriptRuntime;

@RunWith(RobolectricTestRunner.class)
public class ThemeXMLParserTest {
    /**
     * Outside Script the tree is ThemeBasicConfig holding App and Folder, with Icon inside Folder.
     * In compute, m = max(a, b) and x = m * scale, and the IF/ELSEIF/ELSE chain picks the return
     * value. judge nests an IF inside the first branch. "&gt;" and "&lt;" are the XML escapes for
     * > and <.
     */
    private static final String CONFIG = "<ThemeBasicConfig version=\"1\">\n"
            + "<App package=\"com.a\"/>\n"
            + "<Folder name=\"f\"><Icon src=\"i.png\"/></Folder>\n"
            + "<Script>\n"
            + "<GlobalVar name=\"scale\" type=\"float\" value=\"2\"/>\n"
            + "<GlobalVar name=\"out\" type=\"float\" value=\"0\"/>\n"
            + "<GlobalVar name=\"rv\" type=\"float[]\" value=\"0,0,0,1\"/>\n"
            + "<Function action=\"compute\" args=\"a, b\">\n"
            + "<CallMethod target=\"Math\" method=\"max\" args=\"a,b\" name=\"m\"/>\n"
            + "<CallMethod target=\"Calculate\" method=\"mul\" args=\"m,scale\" name=\"x\"/>\n"
            + "<CallMethod target=\"Product\" method=\"getProductId\" name=\"pid\"/>\n"
            + "<CallMethod target=\"SensorConverter\" method=\"getRotationXYZDegreesArray\" args=\"rv\" name=\"deg\"/>\n"
            + "<CallMethod target=\"ThemeCommonUtils\" method=\"getFloatFromArray\" args=\"deg,0\" name=\"d0\"/>\n"
            + "<IF judge=\"x &gt; 10\"/><Var name=\"out\" type=\"float\" value=\"x\"/><Return value=\"x\"/>\n"
            + "<ELSEIF judge=\"x == 10\"/><Return value=\"100\"/>\n"
            + "<ELSE/><Return value=\"-1\"/>\n"
            + "<ENDIF/>\n"
            + "</Function>\n"
            + "<Function action=\"outer\"><CallFunc method=\"compute\" args=\"3,5\" name=\"r\"/></Function>\n"
            + "<Function action=\"judge\" args=\"v, s\">\n"
            + "<Var name=\"r\" type=\"float\" value=\"0\"/>\n"
            + "<IF judge=\"v &gt;= 3\"/>\n"
            + "  <IF judge=\"v != 4\"/><Var name=\"r\" type=\"float\" value=\"1\"/><ENDIF/>\n"
            + "<ELSEIF judge=\"s == on\"/><Var name=\"r\" type=\"float\" value=\"2\"/>\n"
            + "<ELSEIF judge=\"v &lt;= -1\"/><Var name=\"r\" type=\"float\" value=\"5\"/>\n"
            + "<ELSEIF judge=\"v\"/><Var name=\"r\" type=\"float\" value=\"3\"/>\n"
            + "<ELSE/><Var name=\"r\" type=\"float\" value=\"4\"/>\n"
            + "<ENDIF/>\n"
            + "<Return value=\"r\"/>\n"
            + "</Function>\n"
            + "</Script>\n"
            + "</ThemeBasicConfig>\n";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final ScriptRuntime runtime = new ScriptRuntime();
    private final List<String> events = new ArrayList<>();
    /**
     * Records each callback in order as "+name" for an element created, "-name" for an element
     * ended, "push" for a scope push and "end" for the finish, so a single list equality checks
     * the whole order.
     */
    private final ThemeXMLParser.ParserListener recorder = new ThemeXMLParser.ParserListener() {
        public void onElementCreated(ModelElement element) { events.add("+" + element.getName()); }
        public void onElementEnded(ModelElement element) { events.add("-" + element.getName()); }
        public void onParseFinished() { events.add("end"); }
        public void onScopePushed() { events.add("push"); }
    };

    /**
     * The file is written inside a "theme" subfolder while parseFile receives the folder above it.
     * Each call makes a new parser but shares this test's runtime.
     */
    private ModelElement parse(String xml) throws IOException {
        File dir = new File(tmp.getRoot(), "theme");
        dir.mkdirs();
        Files.write(new File(dir, "theme_basic_config.xml").toPath(), xml.getBytes(StandardCharsets.UTF_8));
        return new ThemeXMLParser(runtime, new BasicConfigModel()).parseFile(tmp.getRoot().getPath(), recorder);
    }

    private static ParameterObject f(float value) {
        return new ParameterObject(value);
    }

    @Test
    public void parsesTreeAndRegistersGlobalsAndFunctions() throws IOException {
        BaseModel root = (BaseModel) parse(CONFIG);

        // "push" comes before any element. Script and everything inside it produce no events, and
        // "end" comes last.
        assertEquals(Arrays.asList("push", "+ThemeBasicConfig", "+App", "-App", "+Folder", "+Icon", "-Icon",
                "-Folder", "-ThemeBasicConfig", "end"), events);
        assertEquals("ThemeBasicConfig", root.getName());
        assertEquals("1", root.getAttribute("version"));
        assertNull(root.getParent());
        // Only App and Folder become children, so Script is not part of the model tree.
        assertEquals(2, root.getChildren().size());
        BaseModel app = (BaseModel) root.getChildren().get(0);
        BaseModel folder = (BaseModel) root.getChildren().get(1);
        BaseModel icon = (BaseModel) folder.getChildren().get(0);
        assertEquals("App", app.getName());
        assertEquals("com.a", app.getAttribute("package"));
        assertSame(root, app.getParent());
        assertEquals("f", folder.getAttribute("name"));
        assertSame(root, folder.getParent());
        assertEquals("Icon", icon.getName());
        assertEquals("i.png", icon.getAttribute("src"));
        assertSame(folder, icon.getParent());

        assertEquals(2f, runtime.getGlobals().get("scale").mFValue, 0);
        assertArrayEquals(new float[]{0, 0, 0, 1}, runtime.getGlobals().get("rv").mFAValue, 0);
        Map<String, ScriptRuntime.FunctionDef> functions = runtime.getFunctionMap().get("ThemeBasicConfig");
        assertEquals(new TreeSet<>(Arrays.asList("compute", "judge", "outer")), new TreeSet<>(functions.keySet()));
        // 13 entries = the 5 CallMethods + IF, Var, Return, ELSEIF, Return, ELSE, Return, ENDIF.
        assertEquals(13, functions.get("compute").body.size());
        // each Function holds only its own commands
        assertEquals(1, functions.get("outer").body.size());
    }

    @Test
    public void missingFileOrNoModelElementGivesNull() throws IOException {
        // Nothing has been written yet, so the result is null and the listener receives no event,
        // not even "push".
        assertNull(new ThemeXMLParser(runtime, new BasicConfigModel()).parseFile(tmp.getRoot().getPath(), recorder));
        assertTrue(events.isEmpty());
        // A document whose root is Script produces no model element, so parse returns null.
        assertNull(parse("<Script><GlobalVar name=\"g\" type=\"int\" value=\"3\"/></Script>"));
    }

    @Test
    public void functionGivesItsResultThroughEachEntry() throws IOException {
        // Trace: compute(3, 7) gives m=7 and x=7*2=14. Since 14 > 10, the IF branch assigns 14 to
        // the global out, and invokeFunction reports true.
        parse(CONFIG);
        ProductIdHolder.setProductId(7);
        try {
            assertTrue(runtime.invokeFunction(0, "compute", new ParameterObject[]{f(3), f(7)}));
            assertEquals(14f, runtime.getGlobals().get("out").mFValue, 0);

            // Trace: a=5 and b=1 give m=5 and x=10, so the ELSEIF returns 100, which is read back
            // as "result". pid is 7 because of the ProductIdHolder call above, and d0 exists once
            // the SensorConverter and getFloatFromArray calls have run.
            runtime.setDebugMode(true);
            int h = runtime.createExecution();
            runtime.setVariable(h, "a", f(5));
            runtime.setVariable(h, "b", f(1));
            assertTrue(runtime.invokeInExecution(h, "ThemeBasicConfig", "compute"));
            assertEquals(100f, runtime.getFloatResult(h, "result"), 0);
            assertEquals(7f, runtime.getFloatResult(h, "pid"), 0);
            assertTrue(runtime.hasVar(h, "d0"));

            // With a null group, compute(1, 2) gives m=2 and x=4, so the ELSE branch returns -1.
            assertEquals(-1f, runtime.onCallfun(null, "compute", new ParameterObject[]{f(1), f(2)}).mFValue, 0);
            // CallFunc runs compute(3, 5) through the listener
            assertTrue(runtime.bindFunction(h, "outer"));
            // compute(3, 5) gives m=5 and x=10, so it returns 100 into "r".
            assertEquals(100f, runtime.getFloatResult(h, "r"), 0);

            // Unknown names, an unknown group and a released handle all give false or null instead
            // of throwing.
            assertFalse(runtime.invokeFunction(0, "none", null));
            assertFalse(runtime.invokeInExecution(h, "Other", "compute"));
            assertFalse(runtime.bindFunction(h, "none"));
            assertNull(runtime.onCallfun("Other", "compute", new ParameterObject[]{f(1), f(2)}));
            runtime.releaseExecution(h);
            assertFalse(runtime.invokeInExecution(h, "ThemeBasicConfig", "compute"));
        } finally {
            // The product id is put back to 0 so that the value 7 does not leak into other tests.
            ProductIdHolder.setProductId(0);
        }
    }

    @Test
    public void judgesPickOneBranchOfNestedChains() throws IOException {
        parse(CONFIG);
        // Trace per row. v=5 passes both IFs, giving 1. v=4 enters the first branch but fails the
        // inner IF, so r stays 0 and the ELSEIFs are skipped. v=1 with s "on" gives 2. v=-1 gives
        // 5. v=1 with s "off" passes the bare "v" test, giving 3. v=0 falls to ELSE, giving 4.
        float[] v = {5, 4, 1, -1, 1, 0};
        String[] s = {"on", "on", "on", "off", "off", "off"};
        float[] want = {1, 0, 2, 5, 3, 4};
        for (int i = 0; i < v.length; i++) {
            ParameterObject r = runtime.onCallfun("ThemeBasicConfig", "judge",
                    new ParameterObject[]{f(v[i]), new ParameterObject(s[i])});
            assertEquals(v[i] + " " + s[i], want[i], r.mFValue, 0);
        }
    }

    @Test
    public void builtinsAnswerTheirNamesAndNullToOthers() {
        // Constructing the parser is enough to register the built-ins in the runtime's function
        // table; nothing is parsed.
        new ThemeXMLParser(runtime, new BasicConfigModel());
        FunctionTable table = runtime.getFunctionTable();
        // With three arguments the operation runs left to right: 10-3-2=5 and 12/3/2=2. Then 7 mod
        // 3 = 1 and 2^3 = 8.
        assertEquals(5f, table.invoke("Calculate", "sub", new ParameterObject[]{f(10), f(3), f(2)}).mFValue, 0);
        assertEquals(2f, table.invoke("Calculate", "div", new ParameterObject[]{f(12), f(3), f(2)}).mFValue, 0);
        assertEquals(1f, table.invoke("Calculate", "mod", new ParameterObject[]{f(7), f(3)}).mFValue, 0);
        assertEquals(8f, table.invoke("Math", "pow", new ParameterObject[]{f(2), f(3)}).mFValue, 0);
        assertEquals(Calendar.getInstance().get(Calendar.YEAR),
                table.invoke("TimeDate", "getYear", new ParameterObject[0]).mFValue, 0);

        // one Settings store for every parser
        table.invoke("Settings", "set", new ParameterObject[]{new ParameterObject("scriptTestKey"), f(4)});
        // A second runtime with its own parser reads the value stored through the first, so the
        // Settings store outlives a single runtime.
        ScriptRuntime other = new ScriptRuntime();
        new ThemeXMLParser(other, new BasicConfigModel());
        assertEquals(4f, other.getFunctionTable().invoke("Settings", "get",
                new ParameterObject[]{new ParameterObject("scriptTestKey")}).mFValue, 0);

        // Each built-in target answers null both for a method name it lacks with no arguments and
        // for one called with a single string argument.
        for (String name : new String[]{"Math", "Calculate", "ThemeCommonUtils", "SensorConverter", "Product",
                "TimeDate", "Settings"}) {
            assertNull(name, table.invoke(name, "unint", new ParameterObject[0]));
            assertNull(name, table.invoke(name, "missing", new ParameterObject[]{new ParameterObject("x")}));
        }
        assertNull(table.invoke("Nobody", "max", new ParameterObject[]{f(1), f(2)}));
        // After reset the table no longer holds the Math target.
        runtime.reset();
        assertNull(table.get("Math"));
    }
}
