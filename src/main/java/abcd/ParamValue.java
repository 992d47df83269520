/*
 * Holds one typed parameter value. Each factory creates an empty instance and sets exactly one of
 * the four boxed fields, leaving the other three null, so a reader tells the value's type by which
 * field is non-null.
 */
package abcd;

public class ParamValue {

    public Double doubleValue;
    public Long longValue;
    public String stringValue;
    public Boolean boolValue;

    public static ParamValue ofDouble(double value) {
        ParamValue paramValue = new ParamValue();
        paramValue.doubleValue = value;
        return paramValue;
    }

    public static ParamValue ofLong(long value) {
        ParamValue paramValue = new ParamValue();
        paramValue.longValue = value;
        return paramValue;
    }

    public static ParamValue ofString(String value) {
        ParamValue paramValue = new ParamValue();
        // Strings longer than 5000 characters are cut to their first 5000. A null argument throws
        // NullPointerException here.
        if (value.length() > 5000) {
            value = value.substring(0, 5000);
        }
        paramValue.stringValue = value;
        return paramValue;
    }

    public static ParamValue ofBoolean(boolean value) {
        ParamValue paramValue = new ParamValue();
        paramValue.boolValue = value;
        return paramValue;
    }

}
