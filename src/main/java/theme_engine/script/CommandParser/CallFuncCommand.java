/*
 * A CallMethod variant whose only change is the invoke step. Operand resolution, result storage
 * and moving on to the next command all come from CallMethodCommand.execute.
 */
package theme_engine.script.CommandParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * CallFunc target method args name: as CallMethod, but method is a script Function of the class
 * target (any class when target is left out), run through the listener.
 */
public class CallFuncCommand extends CallMethodCommand {
    protected CallFuncCommand(int index, XmlPullParser parser) {
        super(index, parser);
    }

    public static CallFuncCommand create(XmlPullParser parser, int index) {
        return new CallFuncCommand(index, parser);
    }

    @Override
    protected ParameterObject invoke(CommandExec exec, ParameterObject[] params) {
        // The class, the function name and the resolved operands go to the listener, and its
        // result is stored as CallMethod would store it.
        return exec.getListener().onCallfun(target, method, params);
    }
}
