/*
 * Holds one script value in the field that matches its kind. Each constructor sets that field, a
 * boolean also sets the float, and readers take the field they expect.
 */
package theme_engine.script.CommandParser;

/**
 * A value handed between scripts and script functions. Each constructor fills the field of its
 * own kind; the other fields keep their defaults.
 */
public class ParameterObject {
    public float mFValue;
    public float[] mFAValue;
    public String mSValue;
    public boolean mBValue;

    public ParameterObject(float value) {
        this.mFValue = value;
    }

    public ParameterObject(float[] value) {
        this.mFAValue = value;
    }

    public ParameterObject(int[] value) {
        // Widens each int, so {1, 2} becomes {1.0, 2.0}.
        this.mFAValue = new float[value.length];
        for (int i = 0; i < value.length; i++) {
            this.mFAValue[i] = value[i];
        }
    }

    public ParameterObject(String value) {
        this.mSValue = value;
    }

    /**
     * The text form of GlobalVar and Var: type "float" or "int" reads a number, "boolean" reads
     * true or false (also kept as 1 or 0), "float[]" reads numbers split by commas, and any other
     * type keeps the text.
     */
    public ParameterObject(String type, String value) {
        if ("float".equals(type) || "int".equals(type)) {
            // An int is kept as a float too. Text that is not a number throws
            // NumberFormatException.
            this.mFValue = Float.parseFloat(value.trim());
        } else if ("boolean".equals(type)) {
            this.mBValue = Boolean.parseBoolean(value.trim());
            // Any text other than true, in any case, gives false. So "yes" reads as false and 0.
            this.mFValue = this.mBValue ? 1.0F : 0.0F;
        } else if ("float[]".equals(type)) {
            // A blank middle part, as in "1,,2", fails to parse and throws.
            String[] parts = value.split(",");
            this.mFAValue = new float[parts.length];
            for (int i = 0; i < parts.length; i++) {
                this.mFAValue[i] = Float.parseFloat(parts[i].trim());
            }
        } else {
            // Unknown types, and a null type, keep the raw text.
            this.mSValue = value;
        }
    }
}
