/*
 * Script element that draws text through a TextDrawable. fromParameters builds the drawable from
 * string parameters, parsing size and positions as floats and color and alignment as integers.
 * handleCommand maps script commands onto the same drawable.
 */
package com.zendetor.emitter;

import java.util.Map;

import com.cmcm.gl.engine.c3dengine.model.RenderObject;
import com.theme.engine.core.ThemeContext;
import com.app.engine.script.util.TextDrawable;

import theme_engine.script.CommandParser.ParameterObject;

/**
 * TextElement, with text attributes.
 */
public class TextElement extends Element {
	private TextDrawable textDrawable;

	/** Parameter keys */
	public static final String KEY_TEXT = "text";
	public static final String KEY_IS_MULTI_LINE = "isMultiLine";
	public static final String KEY_SIZE = "size";
	public static final String KEY_COLOR = "color";
	public static final String KEY_IS_BOLD = "isBold";
	public static final String KEY_MAX_WIDTH = "maxWidth";
	public static final String KEY_VERTICAL_ALIGN = "verticalAlign";
	public static final String KEY_HORIZON_ALIGN = "horizonAlign";
	public static final String KEY_TEXT_X = "textX";
	public static final String KEY_TEXT_Y = "textY";

	/** Commands */
	public static final String CMD_SET_MULTI_LINE_STATE = "setMultiLineState";
	public static final String CMD_SET_TEXT = "setText";
	public static final String CMD_SET_SIZE = "setSize";
	public static final String CMD_SET_COLOR = "setColor";
	public static final String CMD_SET_BOLD = "setBold";
	public static final String CMD_SET_MAX_WIDTH = "setMaxWidth";
	public static final String CMD_SET_VERTICAL_ALIGN = "setVerticalAlign";
	public static final String CMD_SET_HORIZON_ALIGN = "setHorizonAlign";
	public static final String CMD_SET_TEXT_X = "setTextX";
	public static final String CMD_SET_TEXT_Y = "setTextY";
	public static final String CMD_SET_TEXT_Z = "setTextZ";

	public static final String CMD_GET_TEXT = "getText";
	public static final String CMD_SET_RESULT_PERCENT = "setResultPercent";
	public static final String CMD_START_PERCENT = "startPercent";
	public static final String CMD_UPDATE_RESULT_PERCENT = "updateResultPercent";
	public static final String CMD_RESET_CLEAN_RESULT = "resetCleanResult";

	public TextElement(ThemeContext context, RenderObject drawable) {
		super(context, drawable);
		// The cast throws ClassCastException for any RenderObject that is not a TextDrawable.
		this.textDrawable = (TextDrawable) drawable;
	}

	public static TextElement fromParameters(Map<String, String> parameters,
											 ThemeContext context) {
		TextDrawable txt = new TextDrawable();
		// Absent keys leave the drawable's defaults; a present numeric value that does not parse
		// throws NumberFormatException.
		if (parameters.containsKey(KEY_TEXT)) {
			txt.setText(parameters.get(KEY_TEXT));
		}
		parameters.containsKey(KEY_IS_MULTI_LINE);
		if (parameters.containsKey(KEY_SIZE)) {
			txt.setTextSize(Float.parseFloat(parameters.get(KEY_SIZE)));
		}
		if (parameters.containsKey(KEY_COLOR)) {
			// Parsed as a decimal int, e.g. "-16777216" for opaque black.
			txt.setColor(Integer.parseInt(parameters.get(KEY_COLOR)));
		}
		if (parameters.containsKey(KEY_IS_BOLD)) {
			// parseBoolean gives true only for "true" in any letter case; anything else gives
			// false.
			txt.setBold(Boolean.parseBoolean(parameters.get(KEY_IS_BOLD)));
		}
		parameters.containsKey(KEY_MAX_WIDTH);
		parameters.containsKey(KEY_VERTICAL_ALIGN);
		if (parameters.containsKey(KEY_HORIZON_ALIGN)) {
			txt.setHorizonAlign(Integer.parseInt(parameters.get(KEY_HORIZON_ALIGN)));
		}
		if (parameters.containsKey(KEY_TEXT_X)) {
			txt.position().x = Float.parseFloat(parameters.get(KEY_TEXT_X));
		}
		if (parameters.containsKey(KEY_TEXT_Y)) {
			txt.position().y = Float.parseFloat(parameters.get(KEY_TEXT_Y));
		}
		return new TextElement(context, txt);
	}

	@Override
	public ParameterObject handleCommand(String function,
										 ParameterObject... params) {
		// Every branch except getText falls through to super.handleCommand, so Element also sees
		// each text command.
		if (textDrawable != null) {
			if (CMD_SET_TEXT.equals(function)) {
				textDrawable.setText(params[0].mSValue);
			} else if (CMD_SET_MULTI_LINE_STATE.equals(function)) {
				// ignored
			} else if (CMD_SET_SIZE.equals(function)) {
				textDrawable.setTextSize(params[0].mFValue);
			} else if (CMD_SET_COLOR.equals(function)) {
				// Script numbers arrive as floats and are cast to int here, dropping any fraction.
				textDrawable.setColor((int) params[0].mFValue);
			} else if (CMD_SET_BOLD.equals(function)) {
				textDrawable.setBold(params[0].mBValue);
			} else if (CMD_SET_MAX_WIDTH.equals(function)) {
				// ignored
			} else if (CMD_SET_VERTICAL_ALIGN.equals(function)) {
				// ignored
			} else if (CMD_SET_HORIZON_ALIGN.equals(function)) {
				textDrawable.setHorizonAlign((int) params[0].mFValue);
			} else if (CMD_SET_TEXT_X.equals(function)) {
				textDrawable.position().x = params[0].mFValue;
			} else if (CMD_SET_TEXT_Y.equals(function)) {
				textDrawable.position().y = params[0].mFValue;
			} else if (CMD_SET_TEXT_Z.equals(function)) {
				textDrawable.position().z = params[0].mFValue;
			} else if (CMD_GET_TEXT.equals(function)) {
				// The only command that returns a value; it wraps the current text in a
				// ParameterObject.
				return new ParameterObject(textDrawable.getText());
			} else if (CMD_SET_RESULT_PERCENT.equals(function)) {
				textDrawable.setResultPercent(params[0].mFValue);
			} else if (CMD_START_PERCENT.equals(function)) {
				textDrawable.startPercent((int) params[0].mFValue);
			} else if (CMD_UPDATE_RESULT_PERCENT.equals(function)) {
				textDrawable.updateResultPercent();
			} else if (CMD_RESET_CLEAN_RESULT.equals(function)) {
				textDrawable.resetCleanResult();
			}
		}
		return super.handleCommand(function, params);
	}
}
