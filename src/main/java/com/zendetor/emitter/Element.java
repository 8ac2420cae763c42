/*
 * Wraps one RenderObject of a scene. The static applyParameters reads the base keys into a target,
 * and setTexture loads the bitmap through the theme's ResourceManager. Script commands enter
 * through dispatchCommand and end at handleCommand. Each frame, draw runs applyGravity, and
 * release recycles the texture so the content no longer holds it.
 */
package com.zendetor.emitter;

import java.util.Map;

import com.cmcm.gl.engine.c3dengine.model.RenderObject;
import com.theme.engine.core.ThemeContext;

import theme_engine.script.CommandParser.ParameterObject;

/**
 * Base of the scene elements: one RenderObject of a theme's scene, set up from the theme's
 * parameters and driven by script commands.
 */
public class Element {

	/** Base parameter key: the texture file, relative to the theme's folder. */
	public static final String KEY_TEXTURE = "texture";

	/** The theme the element's files come from. */
	protected ThemeContext themeContext;
	/** The scene the element lives in; it gives the sensor registry. */
	protected ThemeContext sceneContext;
	/** The element's content. */
	protected RenderObject content;

	public Element(ThemeContext context) {
		this(context, null);
	}

	public Element(ThemeContext context, RenderObject content) {
		this.themeContext = context;
		// Both contexts start as the same object; the fields are protected, so a subclass may
		// point sceneContext elsewhere.
		this.sceneContext = context;
		this.content = content;
	}

	public void setContent(RenderObject content) {
		this.content = content;
	}

	/**
	 * Gives the content the theme's bitmap at path.
	 */
	public void setTexture(String path) {
		// content must be set first, or this throws NullPointerException. A missing or undecodable
		// file leaves the texture null.
		content.texture = themeContext.getResourceManager().getBitmap(path);
	}

	/**
	 * Applies the base keys to target and returns it.
	 */
	public static Element applyParameters(Map<String, String> parameters, Element target) {
		// Keys other than texture are ignored here.
		if (parameters.containsKey(KEY_TEXTURE)) {
			target.setTexture(parameters.get(KEY_TEXTURE));
		}
		return target;
	}

	/**
	 * Entry point of script commands: subclasses may act on a command first, then pass it on;
	 * here it goes to handleCommand.
	 */
	public ParameterObject dispatchCommand(String command, ParameterObject... values) {
		// Subclasses override this to act on their own commands before calling super, so every
		// command still reaches handleCommand.
		return handleCommand(command, values);
	}

	/**
	 * The end of the command chain: the base element has no commands of its own and returns null.
	 */
	public ParameterObject handleCommand(String function, ParameterObject... params) {
		// Subclasses that do handle commands override this and return their result.
		return null;
	}

	/**
	 * Called each frame before the renderer draws the content.
	 */
	public void draw() {
		// Gravity is reapplied on every frame, so changes to the gravity settings take effect on
		// the next draw.
		applyGravity();
	}

	/**
	 * Frees the content's texture.
	 */
	public void release() {
		// A second call finds the texture null and does nothing, so release may be called more
		// than once.
		if (content != null && content.texture != null) {
			content.texture.recycle();
			content.texture = null;
		}
	}

	/**
	 * Hands the element's gravity settings to its content; elements that follow gravity override
	 * it, the base element has none.
	 */
	public void applyGravity() {
	}
}
