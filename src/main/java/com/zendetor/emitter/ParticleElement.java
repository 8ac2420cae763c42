/*
 * Script element that hosts a ParticleSystem built from its constructor arguments. It handles the
 * reset and texture commands itself and passes all other commands to Element.
 */
package com.zendetor.emitter;

import java.util.Map;

import com.cmcm.gl.engine.c3dengine.node.ParticleNode;
import com.theme.engine.core.ThemeContext;
import com.theme.engine.core.element.effect.particle.ParticleSystem;

import theme_engine.script.CommandParser.ParameterObject;

public class ParticleElement extends Element {

	/**
	 * Created once in the constructor and set as the element's content; the reset command acts on
	 * it.
	 */
	private ParticleSystem particleSystem;
	protected ParticleNode particleNode;
	public static final String KEY_INIT_COUNT = "initcount";
	public static final String KEY_MAXIMUM = "maximum";
	public static final String KEY_CREATE_SPEED =  "createSpeed";
	public static final String KEY_CENTER_X =  "centerX";
	public static final String KEY_CENTER_Y = "centerY";
	public static final String KEY_CENTER_Z = "centerZ";
	public static final String KEY_LIFESPAN = "lifespan";
	public static final String KEY_SIZE =  "size";
	public static final String KEY_FORCE = "force";
	private static final String CMD_RESET = "reset";

	public ParticleElement(ThemeContext context, int initcount, float lifespan, int maximum,
						   float centerX, float centerY,float centerZ, int createSpeed, int force) {
		super(context);

		this.particleSystem = new ParticleSystem(initcount, lifespan, maximum,
				centerX, centerY, centerZ, createSpeed, force);
		setContent(this.particleSystem);
	}

	/**
	 * Applies the parameters to an existing element and casts the result back, so a result that is
	 * not a ParticleElement throws ClassCastException.
	 */
	public static ParticleElement fromParameters(Map<String, String> parameters,
			ParticleElement target) {
		return (ParticleElement) Element.applyParameters(
				parameters, target);
	}

	@Override
	public ParameterObject handleCommand(String function,
			ParameterObject... params) {
		// Commands handled here return null without reaching super; texture reads its first
		// parameter as a string.
		if (CMD_RESET.equals(function)) {
			particleSystem.reset();
			return null;
		}else if ("texture".equals(function)){
			setTexture(params[0].mSValue);
			return null;
		}
		return super.handleCommand(function, params);
	}

}
