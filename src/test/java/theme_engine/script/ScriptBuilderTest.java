/*
 * Runs the single test of the process-wide ScriptBuilder. It queues errors and warnings, then
 * checks that build gives null without a context, a runner on the first call with one, and null
 * afterwards, and it checks the order of the result text.
 */
package theme_engine.script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.theme.engine.core.ThemeContext;
import com.theme.runtime.core.runner.ScriptRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import theme_engine.model.BaseModel;

@RunWith(RobolectricTestRunner.class)
public class ScriptBuilderTest {

    // The builder is one per process and builds once, so this is its only test.
    @Test
    public void buildPutsWarningsBeforeErrorsAndBuildsOnce() {
        ScriptBuilder builder = ScriptBuilder.getInstance();
        builder.addError("e1");
        builder.addWarning("w1");
        // This form produces the line `syntax error at line3: "a="` followed by ERR_END_TOKEN on
        // its own line; the empty first argument adds no visible text.
        builder.addError("", ScriptBuilder.ERR_SYNTAX, 3, "a=", ScriptBuilder.ERR_END_TOKEN);
        BaseModel root = new BaseModel();
        ThemeContext context = new ThemeContext(RuntimeEnvironment.getApplication(), "theme");

        // A null context gives null without using up the single build, as the next call still
        // returns a runner.
        assertNull(builder.build(root, null));
        ScriptRunner runner = builder.build(root, context);
        assertNotNull(runner);
        // The warning comes first even though it was added after e1, and every message ends with a
        // newline.
        assertEquals("w1\ne1\nsyntax error at line3: \"a=\"\n" + ScriptBuilder.ERR_END_TOKEN + "\n",
                builder.getResult().getText());
        assertNull(builder.build(root, context));
    }
}
