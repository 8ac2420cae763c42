/*
 * Gathers the element and attribute names of theme XML as string constants, so code can refer to
 * them by name instead of repeating literals.
 */
package theme_engine;

public interface ScriptKeywords {
   /**
    * ThemeXMLParser reads action, args, name, type and value as attribute values through
    * getAttributeValue. It compares tag names against Script, GlobalVar and Function, and its
    * literals equal these constants.
    */
   String ACTION = "action";
   String ALL_APPS = "AllApps";
   String APP = "App";
   String ARGS = "args";
   String ARGS_TYPE = "argsType";
   String CALL_FUNC = "CallFunc";
   String CALL_METHOD = "CallMethod";
   String CAMERA_PREVIEW = "CameraPreview";
   String COMMAND = "Command";
   String DEBUG_MODE_ON = "DEBUG_MODE_ON";
   String DEBUG_MODE_ON_CN = "DEBUG_MODE_ON_CN";
   String D_VALUE_INTERPOLATOR = "DValueInterpolator";
   String EFFECT = "Effect";
   String ELEMENT_EFFECT_CORE = "ElementEffectCore";
   /**
    * IF, ELSE_IF, ELSE and END_IF hold upper-case values with no separator (ELSEIF, ENDIF), so any
    * lookup by these values has to use exactly that spelling.
    */
   String ELSE = "ELSE";
   String ELSE_IF = "ELSEIF";
   String END_IF = "ENDIF";
   String EXPERIMENT_CALL_METHOD = "ExperimentCallMethod";
   String EXPERIMENT_VAR = "ExperimentVar";
   String FLAG = "Flag";
   String FOLDER = "Folder";
   String FRAME_IMAGE = "FrameImage";
   String FUNCTION = "Function";
   String GLOBAL_VAR = "GlobalVar";
   String GROUP = "Group";
   String ICON = "Icon";
   String ICON_TEXT = "IconText";
   String IF = "IF";
   String IMAGE = "Image";
   String IMAGE_SWITCH = "ImageSwitch";
   String IMAGE_WIPER = "ImageWiper";
   String JUDGE = "judge";
   String LIGHT_TAIL = "LightTail";
   String METHOD = "Method";
   /**
    * Some constants differ only in case. METHOD is Method while METHOD_NAME is method, and MODEL
    * is Model while MODEL_KEY is model.
    */
   String METHOD_NAME = "method";
   String MODEL = "Model";
   String MODEL_KEY = "model";
   String MODEL_REF = "modelRef";
   String NAME = "name";
   String OBJECT_ANIMATOR_CONTAINER = "ObjectAnimatorContainer";
   String PARALLAX_IMAGE = "ParallaxImage";
   String PARTICLE_2D = "Particle2D";
   String PARTICLE_EMITTER = "ParticleEmitter";
   String PARTICLE_LINES = "ParticleLines";
   String PARTICLE_POINT = "ParticlePoint";
   String PARTICLE_SPIRAL = "ParticleSpiral";
   String PARTICLE_TAIL = "ParticleTail";
   String PATH = "Path";
   String PHYSICS_WORLD = "PhysicsWorld";
   String RETURN = "Return";
   String ROOT_GROUP = "RootGroup";
   String SCRIPT = "Script";
   String SPHERE = "Sphere";
   String TARGET = "target";
   String TEXT = "Text";
   String THEME = "Theme";
   String THEME_BASIC_CONFIG = "ThemeBasicConfig";
   String TIMER = "Timer";
   String TIMING_ANIMATION = "TimingAnimation";
   String TYPE = "type";
   String VALUE = "value";
   String VALUE_INTERPOLATOR = "ValueInterpolator";
   String VAR = "Var";
   String VIDEO = "Video";
   String WALLPAPER = "Wallpaper";
   String WATER_RIPPLE = "WaterRipple";
   String WAVE_INTERPOLATOR = "WaveInterpolator";
}
