package com.garrirel.xml.model;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ConstraintAction.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="ConstraintAction">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="None"/>
 *     &lt;enumeration value="Restrict"/>
 *     &lt;enumeration value="Cascade"/>
 *     &lt;enumeration value="SetNull"/>
 *     &lt;enumeration value="SetDefault"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "ConstraintAction")
@XmlEnum
public enum ConstraintAction {

    @XmlEnumValue("None")
    NONE("None"),
    @XmlEnumValue("Restrict")
    RESTRICT("Restrict"),
    @XmlEnumValue("Cascade")
    CASCADE("Cascade"),
    @XmlEnumValue("SetNull")
    SET_NULL("SetNull"),
    @XmlEnumValue("SetDefault")
    SET_DEFAULT("SetDefault");
    private final String value;

    ConstraintAction(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive. "Cascade" gives CASCADE, but "cascade" throws
     * IllegalArgumentException. A null argument also throws, with a null message.
     */
    public static ConstraintAction fromValue(String v) {
        for (ConstraintAction c: ConstraintAction.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
