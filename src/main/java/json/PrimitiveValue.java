/*
 * Holds one JSON primitive as a Boolean, Number or String, checked by setValue. The as* methods
 * convert between forms, parsing the string when the stored kind differs. equals compares integral
 * numbers by long, other numbers by double, and the rest with the stored object's equals.
 */
package json;

import com.google.gson.JsonElement;
import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.LazilyParsedNumber;

import java.math.BigInteger;

public final class PrimitiveValue extends JsonElement {
    /**
     * Only wrapper entries can match, because isSupported tests classes of boxed values and a
     * primitive class is not assignable from a wrapper.
     */
    private static final Class<?>[] supportedTypes = new Class<?>[]{
            int.class, long.class, short.class,
            float.class, double.class,
            byte.class, boolean.class, char.class,
            Integer.class, Long.class, Short.class,
            Float.class, Double.class, Byte.class, Boolean.class, Character.class
    };

    private Object value;

    public PrimitiveValue(Boolean bool) {
        setValue(bool);
    }

    public PrimitiveValue(Number number) {
        setValue(number);
    }

    public PrimitiveValue(String string) {
        setValue(string);
    }

    /** The value cannot change after construction, so the element is its own copy. */
    @Override
    public PrimitiveValue deepCopy() {
        return this;
    }

    /**
     * A string value is never integral even if it holds digits, and Number types not listed, such
     * as Double, fall to the double comparison.
     */
    private static boolean isIntegral(PrimitiveValue primitive) {
        if (primitive.value instanceof Number) {
            Number number = (Number) primitive.value;
            return number instanceof BigInteger || number instanceof Long || number instanceof Integer
                    || number instanceof Short || number instanceof Byte;
        }
        return false;
    }

    private static boolean isSupported(Object value) {
        if (value instanceof String) {
            return true;
        }
        Class<?> classType = value.getClass();
        for (Class<?> cls : supportedTypes) {
            if (cls.isAssignableFrom(classType)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || PrimitiveValue.class != obj.getClass()) {
            return false;
        }
        PrimitiveValue other = (PrimitiveValue) obj;
        if (this.value == null) {
            return other.value == null;
        }
        // Example: Integer 5 and Long 5 are equal; Integer 5 and the string "5" are not, since the
        // next branch calls Integer.equals on a String.
        if (isIntegral(this) && isIntegral(other)) {
            return asNumber().longValue() == other.asNumber().longValue();
        }
        if (!(value instanceof Number) || !(other.value instanceof Number)) {
            return this.value.equals(other.value);
        }
        // Example: Float 1.5 and Double 1.5 both give 1.5, so they are equal; two NaN values also
        // count as equal, although == alone says no.
        double a = asNumber().doubleValue();
        double b = other.asNumber().doubleValue();
        return a == b || (Double.isNaN(a) && Double.isNaN(b));
    }

    @Override
    public int hashCode() {
        if (value == null) {
            return 31;
        }
        if (isIntegral(this)) {
            long value = asNumber().longValue();
            // Folds the high 32 bits into the low ones; for 5 the high half is 0, so the hash is
            // 5.
            return (int) (value ^ (value >>> 32));
        }
        if (value instanceof Number) {
            long value = Double.doubleToLongBits(asNumber().doubleValue());
            return (int) (value ^ (value >>> 32));
        }
        return value.hashCode();
    }

    /**
     * Non-boolean values go through asString, so the number 1 becomes "1" and parses to false.
     */
    public boolean asBoolean() {
        return isBoolean() ? booleanValue() : Boolean.parseBoolean(asString());
    }

    public double asDouble() {
        return isNumber() ? asNumber().doubleValue() : Double.parseDouble(asString());
    }

    /**
     * Numbers are truncated, so 2.7 gives 2, while the string "2.7" makes parseInt throw
     * NumberFormatException.
     */
    public int asInt() {
        return isNumber() ? asNumber().intValue() : Integer.parseInt(asString());
    }

    public long asLong() {
        return isNumber() ? asNumber().longValue() : Long.parseLong(asString());
    }

    public Number asNumber() {
        // A string is wrapped without parsing, and a Boolean value makes the cast throw
        // ClassCastException.
        return value instanceof String ? new LazilyParsedNumber((String) value) : (Number) value;
    }

    public String asString() {
        if (isNumber()) {
            return asNumber().toString();
        } else if (isBoolean()) {
            return booleanValue().toString();
        } else {
            return (String) value;
        }
    }

    Boolean booleanValue() {
        return (Boolean) value;
    }

    public boolean isBoolean() {
        return value instanceof Boolean;
    }

    public boolean isNumber() {
        return value instanceof Number;
    }

    public boolean isString() {
        return value instanceof String;
    }

    void setValue(Object value) {
        if (value instanceof Character) {
            // convert characters to strings since in JSON, characters are represented as a single
            // character string
            char c = (Character) value;
            this.value = String.valueOf(c);
        } else {
            // Unsupported types fail this argument check, and a null value throws
            // NullPointerException from isSupported first.
            $Gson$Preconditions.checkArgument(value instanceof Number || isSupported(value));
            this.value = value;
        }
    }
}
