/*
 * Collects syntax error and warning messages, tracks open brackets as a stack of line numbers, and
 * holds one pending line number. It then turns the collected messages into a ScriptRunner.
 * getInstance creates one shared instance on first use, so all callers share one message list and
 * one bracket stack. build works only once; after it succeeds, later calls return null.
 */
package theme_engine.script;

import android.util.Log;

import com.theme.engine.core.ThemeContext;
import com.theme.runtime.core.program.ScriptProgram;
import com.theme.runtime.core.runner.ScriptRunner;

import java.util.ArrayList;
import java.util.Stack;

import theme_engine.model.BaseModel;

public class ScriptBuilder {
	public static final String ERR_PRIOR_FUNCTION_BRACE = "function declared before this function should be wrapped with \"{\" and \"}\".";
	public static final String ERR_FUNCTION_BRACE = "function declared at this line should be wrapped with \"{\" and \"}\".";
	public static final String ERR_JUDGEMENT_BRACE = "judgement declared at this line should be wrapped with \"{\" and \"}\".";
	public static final String LINE_LABEL = "line";
	public static final String WARN_SYNTAX = "syntax warning";
	public static final String ERR_SYNTAX = "syntax error";
	public static final String ZHE_SCRIPT_TITLE = "Zhe Script";
	public static final String BIN_SCRIPT_TITLE = "Bin Script";
	public static final String ERR_END_TOKEN = "should be ended with \";\", \"{\" or \"}\".";
	public static final String ERR_UNMATCHED_BRACKET = "no matched bracket for the bracket at this line.";
	public static final String ERR_UNDECLARED = "is undeclared.";
	public static final String ERR_UNRECOGNIZED_EQUATION = "unrecognized equation.";
	public static final String ERR_UNRECOGNIZED_STATEMENT = "unrecognized statement.";
	public static final String ERR_BAD_JUDGEMENT = "is incorrect judgement.";
	private static ScriptBuilder instance;

	private boolean hasError = false;
	private boolean ready = true;
	private boolean built = false;
	private boolean hasPendingLine = false;
	private int pendingLine = 0;
	private ScriptProgram result = null;
	private ArrayList<String> errors = new ArrayList<String>();
	private ArrayList<String> warnings = new ArrayList<String>();
	/**
	 * Holds the boxed line numbers that pushBracket pushes.
	 */
	private Stack bracketStack = new Stack();

	public static ScriptBuilder getInstance(){
		if(instance == null)
			instance = new ScriptBuilder();
		return instance;
	}

	/**
	 * Only drops the flag; getPendingLine still returns the last stored line.
	 */
	public void clearPendingLine() {
		hasPendingLine = false;
	}

	public boolean hasPendingLine() {
		return hasPendingLine;
	}

	public void markError() {
		hasError = true;
	}

	/**
	 * Returns null if the builder was already built or context is null. Otherwise it joins the
	 * warnings and then the errors, each ending in a newline, so warnings [w1] and errors [e1]
	 * give "w1\ne1\n". It logs that text, wraps it in a ScriptProgram kept as result, and returns
	 * a runner rooted at root.
	 */
	public ScriptRunner build(BaseModel root, ThemeContext context) {
		if(built || context == null) {
			return null;
		}
		else{
			if(context == null){
				return null;
			}
		}

		String text = "";

		//warnings first
		for(String w : warnings){
			text += w;
			text += '\n';
		}

		//then errors
		for(String e : errors){
			text += e;
			text += '\n';
		}
		Log.d("test:",text);

		ScriptRunner runner = new ScriptRunner(context);
		runner.setRoot(root);
		result = new ScriptProgram(context,text);
		runner.setProgram(result);
		// From here on, build returns null and isBuilt reports true.
		built = true;
		return runner;
	}

	public void setPendingLine(int bracketLine) {
		this.pendingLine = bracketLine;
		hasPendingLine = true;
	}

	public void addError(String err) {
		errors.add(err);
	}

	/**
	 * Example: addError("syntax error", "", 3, "x", "is undeclared.") stores syntax error at
	 * line3: "x", then a newline, then is undeclared.; no space separates the label from the
	 * number.
	 */
	public void addError(String baseError, String errorTitle, int line, String script, String appendix) {
		String err = new StringBuilder(baseError)
				.append(errorTitle)
				.append(" at ")
				.append(LINE_LABEL)
				.append(line)
				.append(": \"")
				.append(script)
				.append("\"\n")
				.append(appendix)
				.toString();
		errors.add(err);
	}

	public boolean hasOpenBracket() {
		return !bracketStack.empty();
	}

	/**
	 * java.util.Stack throws EmptyStackException when empty, so check hasOpenBracket first.
	 */
	public void popBracket() {
		bracketStack.pop();

	}

	public boolean isReady() {
		return ready ;
	}

	public ScriptProgram getResult() {
		return result;
	}

	public void pushBracket(int line) {
		bracketStack.push(line);
	}

	public void addWarning(String err) {
		warnings.add(err);
	}

	/**
	 * Uses the same layout as the five-argument addError, but the message goes into the warnings,
	 * which build writes before the errors.
	 */
	public void addWarning(String baseWarning, String warningTitle, int line, String script, String appendix) {
		String err = new StringBuilder(baseWarning)
				.append(warningTitle)
				.append(" at ")
				.append(LINE_LABEL)
				.append(line)
				.append(": \"")
				.append(script)
				.append("\"\n")
				.append(appendix)
				.toString();
		warnings.add(err);
	}

	/**
	 * Throws EmptyStackException when no bracket is open; call hasOpenBracket first.
	 */
	public int peekBracket() {
		Object rawObj = bracketStack.peek();
		if(rawObj instanceof Integer) return ((Integer)rawObj).intValue();
		else return -1;
	}

	public int getPendingLine() {
		return pendingLine;
	}

	public boolean hasError() {
		return hasError;
	}

	public void markReady() {
		ready = true;
	}

	public boolean isBuilt() {
		return built;

	}
}
