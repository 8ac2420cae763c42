/*
 * Wraps a ParticleEmitter in a theme Element so that theme data and script commands can set up and
 * run a particle effect. Settings arrive by two paths. The static applyParameters reads a map of
 * string values by the KEY_ names, parses each value to the type its setter takes, and then resets
 * the emitter. dispatchCommand matches a command name against the KEY_SET_ and KEY_ command
 * constants and takes values already typed in ParameterObject entries. Both paths call the same
 * public setters, which forward to the one ParticleEmitter that the constructor creates and passes
 * to the superclass, so draw and release act on that object too.
 */
package com.zendetor.emitter;

import android.graphics.Color;

import java.util.Map;

import com.cmcm.gl.engine.color.GLColor;
import com.theme.engine.core.ThemeContext;
import com.theme.engine.core.element.particle.emitter.ParticleEmitter;
import theme_engine.script.CommandParser.ParameterObject;

/**
 * Every setter here is a one-line forward to emitter with no check and no stored copy, so all
 * particle settings live only in the ParticleEmitter and the last call for a property wins.
 */
public class ParticleEmitterView extends Element{

	/**
	 * From here down to KEY_TYPE, the constants are map keys that applyParameters looks up. Each
	 * key's string value is parsed as an int, a float, a boolean, a color or a raw string,
	 * depending on the setter it feeds.
	 */
	public static final String KEY_PARTICLES_MAX = "particlesMax";

	public static final String KEY_GENERATOR_INTERVAL = "generatorInterval";

	public static final String KEY_GENERATOR_PERCENTAGE_PER_FRAME = "generatorPercentagePerFrame";

	public static final String KEY_PARTICLE_LIFESPAN = "particleLifespan";

	public static final String KEY_PARTICLE_LIFE_VARIANCE = "particleLifeVariance";

	/**
	 * Each axis has separate min and max keys, and each is applied on its own. Nothing here checks
	 * that min is no greater than max, so a map may give only one bound and leave the other as the
	 * emitter already had it.
	 */
	public static final String KEY_PARTICLE_START_POSITION_X_MIN = "particleStartPositionXMin";

	public static final String KEY_PARTICLE_START_POSITION_X_MAX = "particleStartPositionXMax";

	public static final String KEY_PARTICLE_START_POSITION_Y_MIN = "particleStartPositionYMin";

	public static final String KEY_PARTICLE_START_POSITION_Y_MAX = "particleStartPositionYMax";

	public static final String KEY_PARTICLE_START_POSITION_Z_MIN = "particleStartPositionZMin";

	public static final String KEY_PARTICLE_START_POSITION_Z_MAX = "particleStartPositionZMax";

	public static final String KEY_PARTICLE_START_SPEED_X_MIN = "particleStartSpeedXMin";

	public static final String KEY_PARTICLE_START_SPEED_X_MAX = "particleStartSpeedXMax";

	public static final String KEY_PARTICLE_START_SPEED_Y_MIN = "particleStartSpeedYMin";

	public static final String KEY_PARTICLE_START_SPEED_Y_MAX = "particleStartSpeedYMax";

	public static final String KEY_PARTICLE_START_SPEED_Z_MIN = "particleStartSpeedZMin";

	public static final String KEY_PARTICLE_START_SPEED_Z_MAX = "particleStartSpeedZMax";

	public static final String KEY_PARTICLE_START_ROTATION_MIN = "particleStartRotationMin";

	public static final String KEY_PARTICLE_START_ROTATION_MAX = "particleStartRotationMax";

	public static final String KEY_PARTICLE_FADING_IN_ANIMATION_TIME = "particleFadingInAnimationTime";

	public static final String KEY_PARTICLE_FADING_OUT_ANIMATION_TIME = "particleFadingOutAnimationTime";

	public static final String KEY_PARTICLE_WIDTH = "particleWidth";

	public static final String KEY_PARTICLE_WIDTH_VARIANCE = "particleWidthVariance";

	public static final String KEY_PARTICLE_HEIGHT = "particleHeight";

	public static final String KEY_PARTICLE_HEIGHT_VARIANCE = "particleHeightVariance";

	public static final String KEY_IS_PARTICLE_SQUARE_SIZE = "isParticleSquareSize";

	public static final String KEY_IS_PARTICLE_CROSS_FLIP = "isParticleCrossFlip";

	public static final String KEY_PARTICLE_START_SIZE_SCALE = "particleStartSizeScale";

	public static final String KEY_PARTICLE_START_SIZE_SCALE_VARIANCE = "particleStartSizeScaleVariance";

	public static final String KEY_PARTICLE_END_SIZE_SCALE = "particleEndSizeScale";

	public static final String KEY_PARTICLE_END_SIZE_SCALE_VARIANCE = "particleEndSizeScaleVariance";

	public static final String KEY_PARTICLE_GRAVITY_X = "particleGravityX";

	public static final String KEY_PARTICLE_GRAVITY_Y = "particleGravityY";

	public static final String KEY_PARTICLE_GRAVITY_Z = "particleGravityZ";

	public static final String KEY_PARTICLE_FLOATING_SPEED_X = "particleFloatingSpeedX";

	public static final String KEY_SET_PARTICLE_FLOATING_SPEED_X_VARIANCE = "setParticleFloatingSpeedXVariance";

	public static final String KEY_PARTICLE_FLOATING_SPEED_X_VARIANCE = "setParticleFloatingSpeedXVariance";

	public static final String KEY_PARTICLE_FLOATING_SPEED_Y = "particleFloatingSpeedY";

	public static final String KEY_PARTICLE_FLOATING_SPEED_Y_VARIANCE = "particleFloatingSpeedYVariance";

	/**
	 * Both color keys go through Color.parseColor. Values such as "#FF0000" or "#80FF0000" parse;
	 * an unknown string throws IllegalArgumentException and ends applyParameters at that key.
	 */
	public static final String KEY_PARTICLE_START_COLOR = "particleStartColor";

	public static final String KEY_PARTICLE_END_COLOR = "particleEndColor";

	/**
	 * The alpha bounds are read with Integer.parseInt, so "128" works but "0.5" or " 128" throws
	 * NumberFormatException.
	 */
	public static final String KEY_PARTICLE_START_ALPHA_MIN = "particleStartAlphaMin";

	public static final String KEY_PARTICLE_START_ALPHA_MAX = "particleStartAlphaMax";

	public static final String KEY_PARTICLE_TYPE = "particleType";

	/**
	 * This key feeds setEmitterParticleCount, not setMaxParticles; the cap on particles comes from
	 * KEY_PARTICLES_MAX.
	 */
	public static final String KEY_EMITTER_COUNT = "emitterCount";

	public static final String KEY_TYPE = "type";

    /**
     * Same object as the inherited content field, held with its concrete type.
     */
    private final ParticleEmitter emitter;

	/**
	 * The ParticleEmitter is built before super runs and gets type and templateId unchanged. This
	 * view never replaces it, so the one instance serves the object's whole life.
	 */
	public ParticleEmitterView(ThemeContext context, String type, int templateId) {
		super(context, new ParticleEmitter(type, templateId));
		// The super constructor received the ParticleEmitter created above, so content is that
		// object and this cast always succeeds. The emitter field keeps a typed reference to it so
		// the setters need no cast.
		emitter = (ParticleEmitter) content;
	}

	/**
	 * A null target returns null and a null map returns target untouched, skipping
	 * Element.applyParameters and the reset. Otherwise the base keys are applied first, then each
	 * particle key present in the map, in the order of the if blocks below, then resetEmitter. A
	 * value that fails to parse throws out of the method, leaving earlier keys applied and the
	 * reset not done.
	 */
	public static ParticleEmitterView applyParameters(Map<String, String> parameters, ParticleEmitterView target) {
		if (target == null) {
			return null;
		}
		if (parameters == null) {
			return target;
		}
		// The base method's result is cast back, so it must return a ParticleEmitterView (the
		// target passed in works); any other Element type would throw ClassCastException here.
		target = (ParticleEmitterView) Element.applyParameters(parameters, target);

		// The end color is applied first and the start color near the end. Color.parseColor turns
		// the string into an ARGB int, which is then wrapped in a GLColor.
		if (parameters.containsKey(KEY_PARTICLE_END_COLOR)) {
			target.setParticleEndColor(new GLColor(Color.parseColor(parameters
					.get(KEY_PARTICLE_END_COLOR))));
		}

		// Integer keys need whole-number text. "50" gives 50, but "50.0" throws
		// NumberFormatException. dispatchCommand instead truncates a float for the same setters.
		if (parameters.containsKey(KEY_PARTICLES_MAX)) {
			target.setMaxParticles(Integer.parseInt(parameters
					.get(KEY_PARTICLES_MAX)));
		}

		if (parameters.containsKey(KEY_GENERATOR_INTERVAL)) {
			target.setGeneratorInterval(Integer.parseInt(parameters
					.get(KEY_GENERATOR_INTERVAL)));
		}

		// Float.parseFloat accepts forms such as "0.25", "1e-2" or "3f" and trims surrounding
		// whitespace. A key that is present with a null value throws NullPointerException here,
		// and NumberFormatException in the Integer.parseInt branches.
		if (parameters.containsKey(KEY_GENERATOR_PERCENTAGE_PER_FRAME)) {
			target.setGeneratorPercentagePerFrame(Float.parseFloat(parameters
					.get(KEY_GENERATOR_PERCENTAGE_PER_FRAME)));
		}

		if (parameters.containsKey(KEY_PARTICLE_LIFESPAN)) {
			target.setParticleLifespan(Integer.parseInt(parameters
					.get(KEY_PARTICLE_LIFESPAN)));
		}

		if (parameters.containsKey(KEY_PARTICLE_LIFE_VARIANCE)) {
			target.setParticleLifeVariance(Float.parseFloat(parameters
					.get(KEY_PARTICLE_LIFE_VARIANCE)));
		}

		if (parameters.containsKey(KEY_PARTICLE_START_POSITION_X_MIN)) {
			target.setParticleStartPositionXMin(Float.parseFloat(parameters
					.get(KEY_PARTICLE_START_POSITION_X_MIN)));
		}

		if (parameters.containsKey(KEY_PARTICLE_START_POSITION_X_MAX)) {
			target.setParticleStartPositionXMax(Float.parseFloat(parameters
					.get(KEY_PARTICLE_START_POSITION_X_MAX)));
		}

		if (parameters.containsKey(KEY_PARTICLE_START_POSITION_Y_MIN)) {
			target.setParticleStartPositionYMin(Float.parseFloat(parameters
					.get(KEY_PARTICLE_START_POSITION_Y_MIN)));
		}

		if (parameters.containsKey(KEY_PARTICLE_START_POSITION_Y_MAX)) {
			target.setParticleStartPositionYMax(Float.parseFloat(parameters
					.get(KEY_PARTICLE_START_POSITION_Y_MAX)));
		}

		if (parameters.containsKey(KEY_PARTICLE_START_POSITION_Z_MIN)) {
			target.setParticleStartPositionZMin(Float.parseFloat(parameters
					.get(KEY_PARTICLE_START_POSITION_Z_MIN)));
		}

		if (parameters.containsKey(KEY_PARTICLE_START_POSITION_Z_MAX)) {
			target.setParticleStartPositionZMax(Float.parseFloat(parameters
					.get(KEY_PARTICLE_START_POSITION_Z_MAX)));
		}

		if (parameters.containsKey(KEY_PARTICLE_START_SPEED_X_MIN)) {
			target.setParticleStartSpeedXMin(Float.parseFloat(parameters
					.get(KEY_PARTICLE_START_SPEED_X_MIN)));
		}

		if (parameters.containsKey(KEY_PARTICLE_START_SPEED_X_MAX)) {
			target.setParticleStartSpeedXMax(Float.parseFloat(parameters
					.get(KEY_PARTICLE_START_SPEED_X_MAX)));
		}

		if (parameters.containsKey(KEY_PARTICLE_START_SPEED_Y_MIN)) {
			target.setParticleStartSpeedYMin(Float.parseFloat(parameters
					.get(KEY_PARTICLE_START_SPEED_Y_MIN)));
		}

		if (parameters.containsKey(KEY_PARTICLE_START_SPEED_Y_MAX)) {
			target.setParticleStartSpeedYMax(Float.parseFloat(parameters
					.get(KEY_PARTICLE_START_SPEED_Y_MAX)));
		}

		if (parameters.containsKey(KEY_PARTICLE_START_SPEED_Z_MIN)) {
			target.setParticleStartSpeedZMin(Float.parseFloat(parameters
					.get(KEY_PARTICLE_START_SPEED_Z_MIN)));
		}

		if (parameters.containsKey(KEY_PARTICLE_START_SPEED_Z_MAX)) {
			target.setParticleStartSpeedZMax(Float.parseFloat(parameters
					.get(KEY_PARTICLE_START_SPEED_Z_MAX)));
		}

		if (parameters.containsKey(KEY_PARTICLE_START_ROTATION_MIN)) {
			target.setParticleStartRotationMin(Float.parseFloat(parameters
					.get(KEY_PARTICLE_START_ROTATION_MIN)));
		}

		if (parameters.containsKey(KEY_PARTICLE_START_ROTATION_MAX)) {
			target.setParticleStartRotationMax(Float.parseFloat(parameters
					.get(KEY_PARTICLE_START_ROTATION_MAX)));
		}

		// Both fading times are ints taken straight from the text, with no unit conversion in this
		// class.
		if (parameters.containsKey(KEY_PARTICLE_FADING_IN_ANIMATION_TIME)) {
			target.setParticleFadingInAnimationTime(Integer
					.parseInt(parameters
							.get(KEY_PARTICLE_FADING_IN_ANIMATION_TIME)));
		}

		if (parameters.containsKey(KEY_PARTICLE_FADING_OUT_ANIMATION_TIME)) {
			target.setParticleFadingOutAnimationTime(Integer
					.parseInt(parameters
							.get(KEY_PARTICLE_FADING_OUT_ANIMATION_TIME)));
		}

		if (parameters.containsKey(KEY_PARTICLE_WIDTH)) {
			target.setParticleWidth(Float.parseFloat(parameters
					.get(KEY_PARTICLE_WIDTH)));
		}

		if (parameters.containsKey(KEY_PARTICLE_WIDTH_VARIANCE)) {
			target.setParticleWidthVariance(Float.parseFloat(parameters
					.get(KEY_PARTICLE_WIDTH_VARIANCE)));
		}

		if (parameters.containsKey(KEY_PARTICLE_HEIGHT)) {
			target.setParticleHeight(Float.parseFloat(parameters
					.get(KEY_PARTICLE_HEIGHT)));
		}

		if (parameters.containsKey(KEY_PARTICLE_HEIGHT_VARIANCE)) {
			target.setParticleHeightVariance(Float.parseFloat(parameters
					.get(KEY_PARTICLE_HEIGHT_VARIANCE)));
		}

		// Boolean.parseBoolean yields true only for "true" in any letter case. "yes", "1" or a
		// null value all give false rather than an error.
		if (parameters.containsKey(KEY_IS_PARTICLE_SQUARE_SIZE)) {
			target.setIsParticleSquareSize(Boolean.parseBoolean(parameters
					.get(KEY_IS_PARTICLE_SQUARE_SIZE)));
		}

		if (parameters.containsKey(KEY_IS_PARTICLE_CROSS_FLIP)) {
            target.setIsParticleCrossFlip(Boolean.parseBoolean(parameters
					.get(KEY_IS_PARTICLE_CROSS_FLIP)));
		}

		if (parameters.containsKey(KEY_PARTICLE_START_SIZE_SCALE)) {
			target.setParticleStartSizeScale(Float.parseFloat(parameters
					.get(KEY_PARTICLE_START_SIZE_SCALE)));
		}

		if (parameters.containsKey(KEY_PARTICLE_START_SIZE_SCALE_VARIANCE)) {
			target.setParticleStartSizeScaleVariance(Float.parseFloat(parameters
					.get(KEY_PARTICLE_START_SIZE_SCALE_VARIANCE)));
		}

		if (parameters.containsKey(KEY_PARTICLE_END_SIZE_SCALE)) {
			target.setParticleEndSizeScale(Float.parseFloat(parameters
					.get(KEY_PARTICLE_END_SIZE_SCALE)));
		}

		if (parameters.containsKey(KEY_PARTICLE_END_SIZE_SCALE_VARIANCE)) {
			target.setParticleEndSizeScaleVariance(Float.parseFloat(parameters
					.get(KEY_PARTICLE_END_SIZE_SCALE_VARIANCE)));
		}

		if (parameters.containsKey(KEY_PARTICLE_GRAVITY_X)) {
			target.setParticleGravityX(Float.parseFloat(parameters
					.get(KEY_PARTICLE_GRAVITY_X)));
		}

		if (parameters.containsKey(KEY_PARTICLE_GRAVITY_Y)) {
			target.setParticleGravityY(Float.parseFloat(parameters
					.get(KEY_PARTICLE_GRAVITY_Y)));
		}

		if (parameters.containsKey(KEY_PARTICLE_GRAVITY_Z)) {
			target.setParticleGravityZ(Float.parseFloat(parameters
					.get(KEY_PARTICLE_GRAVITY_Z)));
		}

		if (parameters.containsKey(KEY_PARTICLE_FLOATING_SPEED_X)) {
			target.setParticleFloatingSpeedX(Float.parseFloat(parameters
					.get(KEY_PARTICLE_FLOATING_SPEED_X)));
		}

		// The map key for the X floating-speed variance is the string
		// "setParticleFloatingSpeedXVariance", with the set prefix. The Y variance at the next key
		// but one is read from "particleFloatingSpeedYVariance" without it.
		if (parameters.containsKey(KEY_SET_PARTICLE_FLOATING_SPEED_X_VARIANCE)) {
			target.setParticleFloatingSpeedXVariance(Float.parseFloat(parameters
					.get(KEY_SET_PARTICLE_FLOATING_SPEED_X_VARIANCE)));
		}

		if (parameters.containsKey(KEY_PARTICLE_FLOATING_SPEED_Y)) {
			target.setParticleFloatingSpeedY(Float.parseFloat(parameters
					.get(KEY_PARTICLE_FLOATING_SPEED_Y)));
		}

		if (parameters.containsKey(KEY_PARTICLE_FLOATING_SPEED_Y_VARIANCE)) {
			target.setParticleFloatingSpeedYVariance(Float.parseFloat(parameters
					.get(KEY_PARTICLE_FLOATING_SPEED_Y_VARIANCE)));
		}

		if (parameters.containsKey(KEY_PARTICLE_START_COLOR)) {
			target.setParticleStartColor(new GLColor(Color.parseColor(parameters
					.get(KEY_PARTICLE_START_COLOR))));
		}

		if (parameters.containsKey(KEY_PARTICLE_START_ALPHA_MIN)) {
			target.setParticleStartAlphaMin(Integer.parseInt(parameters
					.get(KEY_PARTICLE_START_ALPHA_MIN)));
		}

		if (parameters.containsKey(KEY_PARTICLE_START_ALPHA_MAX)) {
			target.setParticleStartAlphaMax(Integer.parseInt(parameters
					.get(KEY_PARTICLE_START_ALPHA_MAX)));
		}

		// The particle type is passed on as the raw string with no parsing or check.
		if (parameters.containsKey(KEY_PARTICLE_TYPE)) {
			target.setParticleType(parameters
					.get(KEY_PARTICLE_TYPE));
		}

		if (parameters.containsKey(KEY_EMITTER_COUNT)) {
			target.setEmitterParticleCount(Integer.parseInt(parameters
					.get(KEY_EMITTER_COUNT)));
		}

		// This is reached only when every present key parsed, and it runs once after the whole
		// batch, so emitter.reset() is called with the full new configuration already set.
		target.resetEmitter();
		return target;
	}

	/**
	 * The setters from here on take values as given. Callers that hold floats, such as
	 * dispatchCommand, must do any rounding themselves.
	 */
	public void setMaxParticles(int count) {
		emitter.setMaxParticles(count);;
	}

	public void setGeneratorInterval(int generatorInterval) {
		emitter.setGeneratorInterval(generatorInterval);;
	}

	public void setGeneratorPercentagePerFrame(float generatorPercentagePerFrame) {
		emitter.setGeneratorPercentagePerFrame(generatorPercentagePerFrame);;
	}

	public void setParticleLifespan(int particleLifespan) {
		emitter.setParticleLifespan(particleLifespan);
	}

	public void setParticleLifeVariance(float particleLifeVariance) {
		emitter.setParticleLifeVariance(particleLifeVariance);
	}

	public void setParticleStartPositionXMin(float x) {
		emitter.setParticleStartPositionXMin(x);
	}

	public void setParticleStartPositionXMax(float x) {
		emitter.setParticleStartPositionXMax(x);
	}

	public void setParticleStartPositionYMin(float y) {
		emitter.setParticleStartPositionYMin(y);
	}

	public void setParticleStartPositionYMax(float y) {
		emitter.setParticleStartPositionYMax(y);
	}

	public void setParticleStartPositionZMin(float z) {
		emitter.setParticleStartPositionZMin(z);
	}

	public void setParticleStartPositionZMax(float z) {
		emitter.setParticleStartPositionZMax(z);
	}

	public void setParticleStartSpeedXMin(float xSpeedMin) {
		emitter.setParticleStartSpeedXMin(xSpeedMin);
	}

	public void setParticleStartSpeedXMax(float xSpeedMax) {
		emitter.setParticleStartSpeedXMax(xSpeedMax);;
	}

	public void setParticleStartSpeedYMin(float ySpeedMin) {
		emitter.setParticleStartSpeedYMin(ySpeedMin);
	}

	public void setParticleStartSpeedYMax(float ySpeedMax) {
		emitter.setParticleStartSpeedYMax(ySpeedMax);
	}

	public void setParticleStartSpeedZMin(float zSpeedMin) {
		emitter.setParticleStartSpeedZMin(zSpeedMin);
	}

	public void setParticleStartSpeedZMax(float zSpeedMax) {
		emitter.setParticleStartSpeedZMax(zSpeedMax);
	}

	public void setParticleStartRotationMin(float startRotationMin) {
		emitter.setParticleStartRotationMin(startRotationMin);
	}

	public void setParticleStartRotationMax(float startRotationMax) {
		emitter.setParticleStartRotationMax(startRotationMax);
	}

	public void setParticleFadingInAnimationTime(int fadingInAnimationTime) {
		emitter.setParticleFadingInAnimationTime(fadingInAnimationTime);
	}

	public void setParticleFadingOutAnimationTime(int fadingOutAnimationTime) {
		emitter.setParticleFadingOutAnimationTime(fadingOutAnimationTime);
	}

	public void setParticleWidth(float width) {
        emitter.setParticleWidth(width);
	}

	public void setParticleWidthVariance(float widthVariance) {
		emitter.setParticleWidthVariance(widthVariance);
	}

	public void setParticleHeight(float height) {
        emitter.setParticleHeight(height);
	}

	public void setParticleHeightVariance(float heightVariance) {
		emitter.setParticleHeightVariance(heightVariance);
	}

	public void setIsParticleSquareSize(boolean isParticleSquareSize) {
		emitter.setIsParticleSquareSize(isParticleSquareSize);
	}

	public void setIsParticleCrossFlip(boolean isParticleCrossFlip) {
        emitter.setIsParticleCrossFlip(isParticleCrossFlip);
	}

	public void setParticleStartSizeScale(float particleStartSizeScale) {
		emitter.setParticleStartSizeScale(particleStartSizeScale);
	}

	public void setParticleStartSizeScaleVariance(float particleStartSizeScaleVariance) {
		emitter.setParticleStartSizeScaleVariance(particleStartSizeScaleVariance);
	}

	public void setParticleEndSizeScale(float particleEndSizeScale) {
        emitter.setParticleEndSizeScale(particleEndSizeScale);
	}

	public void setParticleEndSizeScaleVariance(float particleEndSizeScaleVariance) {
		emitter.setParticleEndSizeScaleVariance(particleEndSizeScaleVariance);
	}

	public void setParticleGravityX(float gravityX) {
        emitter.setParticleGravityX(gravityX);
	}

	public void setParticleGravityY(float gravityY) {
        emitter.setParticleGravityY(gravityY);
	}

	public void setParticleGravityZ(float gravityZ) {
        emitter.setParticleGravityZ(gravityZ);
	}

	public void setParticleFloatingSpeedX(float floatingSpeedX) {
		emitter.setParticleFloatingSpeedX(floatingSpeedX);
	}

	public void setParticleFloatingSpeedXVariance(float xVariance) {
		emitter.setParticleFloatingSpeedXVariance(xVariance);
	}

	public void setParticleFloatingSpeedY(float floatingSpeedY) {
		emitter.setParticleFloatingSpeedY(floatingSpeedY);
	}

	public void setParticleFloatingSpeedYVariance(float yVariance) {
		emitter.setParticleFloatingSpeedYVariance(yVariance);
	}

	public void setParticleStartColor(GLColor startColor) {
		emitter.setParticleStartColor(startColor);
	}

	public void setParticleEndColor(GLColor endColor) {
		emitter.setParticleEndColor(endColor);
	}

	public void setParticleStartAlphaMin(int startAlphaMin) {
		emitter.setParticleStartAlphaMin(startAlphaMin);
	}

	public void setParticleStartAlphaMax(int startAlphaMax) {
		emitter.setParticleStartAlphaMax(startAlphaMax);
	}

	public void setParticleType(String type) {
		emitter.setParticleType(type);
	}

	public void setEmitterParticleCount(int emitterParticleCount) {
		emitter.setEmitterParticleCount(emitterParticleCount);
	}

	/**
	 * No map key reaches this; only the startBoosting command or a direct call does.
	 */
	public void startBoosting() {
		emitter.startBoosting();
	}

	/**
	 * The flag is passed through untouched. From scripts it comes from the command's mBValue.
	 */
	public void killAllParticleItems(boolean useBlend) {
		emitter.killAllParticleItems(useBlend);
	}

	/**
	 * applyParameters calls this at its end. Callers that use the setters directly decide for
	 * themselves when to reset.
	 */
	public void resetEmitter() {
		emitter.reset();
	}

	// Collapses the start position range to the single point (x, y), then starts emitting.
	public void startEmitter(float x, float y) {
		// For example, startEmitter(120, 40) sets X min and max to 120 and Y min and max to 40,
		// overwriting any range that applyParameters set. The Z range is left as it was.
		emitter.setParticleStartPositionXMin(x);
		emitter.setParticleStartPositionXMax(x);
		emitter.setParticleStartPositionYMin(y);
		emitter.setParticleStartPositionYMax(y);
		// start is called last, after all four bounds have been written.
		emitter.start();
	}

	/**
	 * The angular-speed setters, like the out-of-screen and double-side flags below, have no
	 * applyParameters key. They are reached only through dispatchCommand or direct calls.
	 */
	public void setParticleAbsAngularSpeedX(float absAngularSpeedX) {
		emitter.setParticleAbsAngularSpeedX(absAngularSpeedX);
	}

	public void setParticleAbsAngularSpeedY(float absAngularSpeedY) {
		emitter.setParticleAbsAngularSpeedY(absAngularSpeedY);
	}

	public void setParticleAbsAngularSpeedZ(float absAngularSpeedZ) {
		emitter.setParticleAbsAngularSpeedZ(absAngularSpeedZ);
	}

	public void setParticleAbsAngularSpeedXVariance(float absAngularSpeedXVariance) {
		emitter.setParticleAbsAngularSpeedXVariance(absAngularSpeedXVariance);
	}

	public void setParticleAbsAngularSpeedYVariance(float absAngularSpeedYVariance) {
		emitter.setParticleAbsAngularSpeedYVariance(absAngularSpeedYVariance);
	}

	public void setParticleAbsAngularSpeedZVariance(float absAngularSpeedZVariance) {
		emitter.setParticleAbsAngularSpeedZVariance(absAngularSpeedZVariance);
	}

	/**
	 * The parameter name's casing "Outof" matches both the emitter method and the command string
	 * KEY_SET_IS_PARTICLE_DISAPPEARED_IF_OUT_OF_SCREEN.
	 */
	public void setIsParticleDisappearedIfOutofScreen(
			boolean isParticleDisappearedIfOutofScreen) {
		emitter.setIsParticleDisappearedIfOutofScreen(isParticleDisappearedIfOutofScreen);
	}

	public void setIsTextureDoubleSide(boolean isTextureDoubleSide) {
		emitter.setIsTextureDoubleSide(isTextureDoubleSide);
	}

	@Override
    public void draw() {
		// The inherited drawing runs first, then content.dispatchDraw(). Content is the emitter,
		// so particles draw after whatever the base Element draws.
		super.draw();
		content.dispatchDraw();
	}

	@Override
	public void release() {
		// The base release runs before the emitter's own release. The final emitter field still
		// refers to the released object afterward.
		super.release();
		emitter.release();
	}

	@Override
	public ParameterObject dispatchCommand(String command, ParameterObject... values) {
		// The comparisons are written as constant.equals(command), so a null command matches no
		// branch and throws nothing here. At most one branch runs. Numbers come from mFValue,
		// flags from mBValue, and colors and the type from mSValue. Every branch except
		// startBoosting reads values[0], so an empty values array throws
		// ArrayIndexOutOfBoundsException.
		if (KEY_SET_PARTICLE_END_COLOR.equals(command)) {
			// The color arrives as text in mSValue and is parsed as in applyParameters, with the
			// same failure on an unknown string.
			this.setParticleEndColor(new GLColor(Color.parseColor(values[0].mSValue)));
		} else if (KEY_SET_MAX_PARTICLES.equals(command)) {
			// The int setters get mFValue cast with (int), which truncates toward zero: 12.9
			// becomes 12 and -3.7 becomes -3.
			this.setMaxParticles((int)values[0].mFValue);
		} else if (KEY_SET_GENERATOR_INTERVAL.equals(command)) {
			this.setGeneratorInterval((int)values[0].mFValue);
		} else if (KEY_SET_GENERATOR_PERCENTAGE_PER_FRAME.equals(command)) {
			this.setGeneratorPercentagePerFrame(values[0].mFValue);
		} else if (KEY_SET_PARTICLE_LIFESPAN.equals(command)) {
			this.setParticleLifespan((int)values[0].mFValue);
		} else if (KEY_SET_PARTICLE_LIFE_VARIANCE.equals(command)) {
			this.setParticleLifeVariance(values[0].mFValue);
		} else if (KEY_SET_PARTICLE_START_POSITION_X_MIN.equals(command)) {
			this.setParticleStartPositionXMin(values[0].mFValue);
		} else if (KEY_SET_PARTICLE_START_POSITION_X_MAX.equals(command)) {
			this.setParticleStartPositionXMax(values[0].mFValue);
		} else if (KEY_SET_PARTICLE_START_POSITION_Y_MIN.equals(command)) {
			this.setParticleStartPositionYMin(values[0].mFValue);
		} else if (KEY_SET_PARTICLE_START_POSITION_Y_MAX.equals(command)) {
			this.setParticleStartPositionYMax(values[0].mFValue);
		} else if (KEY_SET_PARTICLE_START_POSITION_Z_MIN.equals(command)) {
			this.setParticleStartPositionZMin(values[0].mFValue);
		} else if (KEY_SET_PARTICLE_START_POSITION_Z_MAX.equals(command)) {
			this.setParticleStartPositionZMax(values[0].mFValue);
		} else if (KEY_SET_PARTICLE_START_SPEED_X_MIN.equals(command)) {
			this.setParticleStartSpeedXMin(values[0].mFValue);
		} else if (KEY_SET_PARTICLE_START_SPEED_X_MAX.equals(command)) {
			this.setParticleStartSpeedXMax(values[0].mFValue);
		} else if (KEY_SET_PARTICLE_START_SPEED_Y_MIN.equals(command)) {
			this.setParticleStartSpeedYMin(values[0].mFValue);
		} else if (KEY_SET_PARTICLE_START_SPEED_Y_MAX.equals(command)) {
			this.setParticleStartSpeedYMax(values[0].mFValue);
		} else if (KEY_SET_PARTICLE_START_SPEED_Z_MIN.equals(command)) {
			this.setParticleStartSpeedZMin(values[0].mFValue);
		} else if (KEY_SET_PARTICLE_START_SPEED_Z_MAX.equals(command)) {
			this.setParticleStartSpeedZMax(values[0].mFValue);
		} else if (KEY_SET_PARTICLE_START_ROTATION_MIN.equals(command)) {
			this.setParticleStartRotationMin(values[0].mFValue);
		} else if (KEY_SET_PARTICLE_START_ROTATION_MAX.equals(command)) {
			this.setParticleStartRotationMax(values[0].mFValue);
		} else if (KEY_SET_PARTICLE_FADING_IN_ANIMATION_TIME.equals(command)) {
			this.setParticleFadingInAnimationTime((int)values[0].mFValue);
		} else if (KEY_SET_PARTICLE_FADING_OUT_ANIMATION_TIME.equals(command)) {
			this.setParticleFadingOutAnimationTime((int)values[0].mFValue);
		} else if (KEY_SET_PARTICLE_WIDTH.equals(command)) {
			this.setParticleWidth(values[0].mFValue);
		} else if (KEY_SET_PARTICLE_WIDTH_VARIANCE.equals(command)) {
			this.setParticleWidthVariance(values[0].mFValue);
		} else if (KEY_SET_PARTICLE_HEIGHT.equals(command)) {
			this.setParticleHeight(values[0].mFValue);
		} else if (KEY_SET_PARTICLE_HEIGHT_VARIANCE.equals(command)) {
			this.setParticleHeightVariance(values[0].mFValue);
		} else if (KEY_SET_IS_PARTICLE_SQUARE_SIZE.equals(command)) {
			// Boolean commands read mBValue and ignore mFValue and mSValue.
			this.setIsParticleSquareSize(values[0].mBValue);
		} else if (KEY_SET_IS_PARTICLE_CROSS_FLIP.equals(command)) {
			this.setIsParticleCrossFlip(values[0].mBValue);
		} else if (KEY_SET_PARTICLE_START_SIZE_SCALE.equals(command)) {
			this.setParticleStartSizeScale(values[0].mFValue);
		} else if (KEY_SET_PARTICLE_START_SIZE_SCALE_VARIANCE.equals(command)) {
			this.setParticleStartSizeScaleVariance(values[0].mFValue);
		} else if (KEY_SET_PARTICLE_END_SIZE_SCALE.equals(command)) {
			this.setParticleEndSizeScale(values[0].mFValue);
		} else if (KEY_SET_PARTICLE_END_SIZE_SCALE_VARIANCE.equals(command)) {
			this.setParticleEndSizeScaleVariance(values[0].mFValue);
		} else if (KEY_SET_PARTICLE_GRAVITY_X.equals(command)) {
			this.setParticleGravityX(values[0].mFValue);
		} else if (KEY_SET_PARTICLE_GRAVITY_Y.equals(command)) {
			this.setParticleGravityY(values[0].mFValue);
		} else if (KEY_SET_PARTICLE_GRAVITY_Z.equals(command)) {
			this.setParticleGravityZ(values[0].mFValue);
		} else if (KEY_SET_PARTICLE_FLOATING_SPEED_X.equals(command)) {
			this.setParticleFloatingSpeedX(values[0].mFValue);
		} else if (KEY_SET_PARTICLE_FLOATING_SPEED_X_VARIANCE.equals(command)) {
			this.setParticleFloatingSpeedXVariance(values[0].mFValue);
		} else if (KEY_SET_PARTICLE_FLOATING_SPEED_Y.equals(command)) {
			this.setParticleFloatingSpeedY(values[0].mFValue);
		} else if (KEY_SET_PARTICLE_FLOATING_SPEED_Y_VARIANCE.equals(command)) {
			this.setParticleFloatingSpeedYVariance(values[0].mFValue);
		} else if (KEY_SET_PARTICLE_START_COLOR.equals(command)) {
			this.setParticleStartColor(new GLColor(Color.parseColor(values[0].mSValue)));
		} else if (KEY_SET_PARTICLE_TYPE.equals(command)) {
			this.setParticleType(values[0].mSValue);
		} else if (KEY_START_EMITTER.equals(command)) {
			// This is the one command that reads two values, x from values[0] and y from
			// values[1]; fewer than two throws ArrayIndexOutOfBoundsException.
			this.startEmitter(values[0].mFValue, values[1].mFValue);
		} else if (KEY_START_BOOSTING.equals(command)) {
			// No value is read, so this command works even with an empty values array.
			this.startBoosting();
		} else if (KEY_SET_EMITTER_PARTICLE_COUNT.equals(command)) {
			this.setEmitterParticleCount((int)values[0].mFValue);
		} else if (KEY_KILL_ALL_PARTICLE_ITEMS.equals(command)) {
			// The flag for killAllParticleItems comes from values[0].mBValue.
			this.killAllParticleItems(values[0].mBValue);
		} else if (KEY_SET_PARTICLE_ABS_ANGULAR_SPEED_X.equals(command)) {
			this.setParticleAbsAngularSpeedX(values[0].mFValue);
		} else if (KEY_SET_PARTICLE_ABS_ANGULAR_SPEED_Y.equals(command)) {
			this.setParticleAbsAngularSpeedY(values[0].mFValue);
		} else if (KEY_SET_PARTICLE_ABS_ANGULAR_SPEED_Z.equals(command)) {
			this.setParticleAbsAngularSpeedZ(values[0].mFValue);
		} else if (KEY_SET_PARTICLE_ABS_ANGULAR_SPEED_X_VARIANCE.equals(command)) {
			this.setParticleAbsAngularSpeedXVariance(values[0].mFValue);
		} else if (KEY_SET_PARTICLE_ABS_ANGULAR_SPEED_Y_VARIANCE.equals(command)) {
			this.setParticleAbsAngularSpeedYVariance(values[0].mFValue);
		} else if (KEY_SET_PARTICLE_ABS_ANGULAR_SPEED_Z_VARIANCE.equals(command)) {
			this.setParticleAbsAngularSpeedZVariance(values[0].mFValue);
		} else if (KEY_SET_IS_PARTICLE_DISAPPEARED_IF_OUT_OF_SCREEN.equals(command)) {
			this.setIsParticleDisappearedIfOutofScreen(values[0].mBValue);
		} else if (KEY_SET_IS_TEXTURE_DOUBLE_SIDE.equals(command)) {
			this.setIsTextureDoubleSide(values[0].mBValue);
		} else if (KEY_SET_PARTICLE_START_ALPHA_MIN.equals(command)) {
			// Alpha bounds sent by command are truncated like the other int setters, so 127.6 is
			// applied as 127.
			this.setParticleStartAlphaMin((int)values[0].mFValue);
		} else if (KEY_SET_PARTICLE_START_ALPHA_MAX.equals(command)) {
			this.setParticleStartAlphaMax((int)values[0].mFValue);
		}

		// Every command, handled above or not, is also passed to the superclass, and its result is
		// returned. A handled command therefore still reaches the base Element's handling.
		return super.dispatchCommand(command, values);
	}

	/**
	 * Each command constant's string equals the name of the method it triggers on this class, for
	 * example "killAllParticleItems" and "startEmitter". The names are compared by exact string
	 * equality, so letter case matters.
	 */
	public static final String KEY_KILL_ALL_PARTICLE_ITEMS = "killAllParticleItems";

	public static final String KEY_START_EMITTER = "startEmitter";

	public static final String KEY_START_BOOSTING = "startBoosting";

	/**
	 * The type command passes mSValue to setParticleType as is, the same as the map key does.
	 */
	public static final String KEY_SET_PARTICLE_TYPE = "setParticleType";

	public static final String KEY_SET_PARTICLE_START_COLOR = "setParticleStartColor";

	public static final String KEY_SET_PARTICLE_FLOATING_SPEED_Y_VARIANCE = "setParticleFloatingSpeedYVariance";

	public static final String KEY_SET_PARTICLE_FLOATING_SPEED_Y = "setParticleFloatingSpeedY";

	public static final String KEY_SET_PARTICLE_FLOATING_SPEED_X = "setParticleFloatingSpeedX";

	public static final String KEY_SET_PARTICLE_GRAVITY_Z = "setParticleGravityZ";

	public static final String KEY_SET_PARTICLE_GRAVITY_Y = "setParticleGravityY";

	public static final String KEY_SET_PARTICLE_GRAVITY_X = "setParticleGravityX";

	public static final String KEY_SET_PARTICLE_END_SIZE_SCALE_VARIANCE = "setParticleEndSizeScaleVariance";

	public static final String KEY_SET_PARTICLE_END_SIZE_SCALE = "setParticleEndSizeScale";

	public static final String KEY_SET_PARTICLE_START_SIZE_SCALE_VARIANCE = "setParticleStartSizeScaleVariance";

	public static final String KEY_SET_PARTICLE_START_SIZE_SCALE = "setParticleStartSizeScale";

	public static final String KEY_SET_IS_PARTICLE_CROSS_FLIP = "setIsParticleCrossFlip";

	public static final String KEY_SET_IS_PARTICLE_SQUARE_SIZE = "setIsParticleSquareSize";

	public static final String KEY_SET_PARTICLE_HEIGHT = "setParticleHeight";

	public static final String KEY_SET_PARTICLE_HEIGHT_VARIANCE = "setParticleHeightVariance";

	public static final String KEY_SET_PARTICLE_WIDTH_VARIANCE = "setParticleWidthVariance";

	public static final String KEY_SET_PARTICLE_WIDTH = "setParticleWidth";

	public static final String KEY_SET_PARTICLE_FADING_OUT_ANIMATION_TIME = "setParticleFadingOutAnimationTime";

	public static final String KEY_SET_PARTICLE_FADING_IN_ANIMATION_TIME = "setParticleFadingInAnimationTime";

	public static final String KEY_SET_PARTICLE_START_ROTATION_MAX = "setParticleStartRotationMax";

	public static final String KEY_SET_PARTICLE_START_ROTATION_MIN = "setParticleStartRotationMin";

	public static final String KEY_SET_PARTICLE_START_SPEED_Z_MAX = "setParticleStartSpeedZMax";

	public static final String KEY_SET_PARTICLE_START_SPEED_Z_MIN = "setParticleStartSpeedZMin";

	public static final String KEY_SET_PARTICLE_START_SPEED_Y_MAX = "setParticleStartSpeedYMax";

	public static final String KEY_SET_PARTICLE_START_SPEED_Y_MIN = "setParticleStartSpeedYMin";

	public static final String KEY_SET_PARTICLE_START_SPEED_X_MAX = "setParticleStartSpeedXMax";

	public static final String KEY_SET_PARTICLE_START_SPEED_X_MIN = "setParticleStartSpeedXMin";

	public static final String KEY_SET_PARTICLE_START_POSITION_Z_MAX = "setParticleStartPositionZMax";

	public static final String KEY_SET_PARTICLE_START_POSITION_Z_MIN = "setParticleStartPositionZMin";

	public static final String KEY_SET_PARTICLE_START_POSITION_Y_MAX = "setParticleStartPositionYMax";

	public static final String KEY_SET_PARTICLE_START_POSITION_Y_MIN = "setParticleStartPositionYMin";

	public static final String KEY_SET_PARTICLE_START_POSITION_X_MAX = "setParticleStartPositionXMax";

	public static final String KEY_SET_PARTICLE_START_POSITION_X_MIN = "setParticleStartPositionXMin";

	public static final String KEY_SET_PARTICLE_LIFE_VARIANCE = "setParticleLifeVariance";

	public static final String KEY_SET_PARTICLE_LIFESPAN = "setParticleLifespan";

	public static final String KEY_SET_GENERATOR_PERCENTAGE_PER_FRAME = "setGeneratorPercentagePerFrame";

	public static final String KEY_SET_GENERATOR_INTERVAL = "setGeneratorInterval";

	/**
	 * "setMaxParticles" caps the particle count. "setEmitterParticleCount" further down feeds a
	 * separate emitter setting.
	 */
	public static final String KEY_SET_MAX_PARTICLES = "setMaxParticles";

	public static final String KEY_SET_PARTICLE_END_COLOR = "setParticleEndColor";

	public static final String KEY_SET_PARTICLE_START_ALPHA_MAX = "setParticleStartAlphaMax";

	public static final String KEY_SET_PARTICLE_START_ALPHA_MIN = "setParticleStartAlphaMin";

	public static final String KEY_SET_EMITTER_PARTICLE_COUNT = "setEmitterParticleCount";

	/**
	 * The six angular-speed commands take one float each and have no matching map key, so scripts
	 * are their only source.
	 */
	public static final String KEY_SET_PARTICLE_ABS_ANGULAR_SPEED_X = "setParticleAbsAngularSpeedX";

	public static final String KEY_SET_PARTICLE_ABS_ANGULAR_SPEED_Y = "setParticleAbsAngularSpeedY";

	public static final String KEY_SET_PARTICLE_ABS_ANGULAR_SPEED_Z = "setParticleAbsAngularSpeedZ";

	public static final String KEY_SET_PARTICLE_ABS_ANGULAR_SPEED_X_VARIANCE = "setParticleAbsAngularSpeedXVariance";

	public static final String KEY_SET_PARTICLE_ABS_ANGULAR_SPEED_Y_VARIANCE = "setParticleAbsAngularSpeedYVariance";

	public static final String KEY_SET_PARTICLE_ABS_ANGULAR_SPEED_Z_VARIANCE = "setParticleAbsAngularSpeedZVariance";

	public static final String KEY_SET_IS_PARTICLE_DISAPPEARED_IF_OUT_OF_SCREEN = "setIsParticleDisappearedIfOutofScreen";

	/**
	 * The double-side flag is read from mBValue, like the other boolean commands.
	 */
	public static final String KEY_SET_IS_TEXTURE_DOUBLE_SIDE = "setIsTextureDoubleSide";
}
