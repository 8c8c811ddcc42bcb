package com.garrirel.xml.model.v1_0;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ControlPointsType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="ControlPointsType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Vertical_2CP"/>
 *     &lt;enumeration value="Horizontal_2CP"/>
 *     &lt;enumeration value="Vertical_4CP"/>
 *     &lt;enumeration value="Horizontal_4CP"/>
 *     &lt;enumeration value="Cross_3CP"/>
 *     &lt;enumeration value="Self_4CP"/>
 *     &lt;enumeration value="Self_5CP"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "ControlPointsType")
@XmlEnum
public enum ControlPointsType {

    /**
     * Constant names put an underscore before the digit, so "Vertical_2CP" becomes VERTICAL_2_CP.
     * The XML text keeps the schema spelling.
     */
    @XmlEnumValue("Vertical_2CP")
    VERTICAL_2_CP("Vertical_2CP"),
    @XmlEnumValue("Horizontal_2CP")
    HORIZONTAL_2_CP("Horizontal_2CP"),
    @XmlEnumValue("Vertical_4CP")
    VERTICAL_4_CP("Vertical_4CP"),
    @XmlEnumValue("Horizontal_4CP")
    HORIZONTAL_4_CP("Horizontal_4CP"),
    @XmlEnumValue("Cross_3CP")
    CROSS_3_CP("Cross_3CP"),
    @XmlEnumValue("Self_4CP")
    SELF_4_CP("Self_4CP"),
    @XmlEnumValue("Self_5CP")
    SELF_5_CP("Self_5CP");
    private final String value;

    ControlPointsType(String v) {
        value = v;
    }

    /**
     * Returns the schema spelling, for example "Self_5CP", not the constant name SELF_5_CP.
     */
    public String value() {
        return value;
    }

    /**
     * Looks up by schema text, not by constant name. "VERTICAL_2_CP", null or any unknown text
     * throws IllegalArgumentException.
     */
    public static ControlPointsType fromValue(String v) {
        for (ControlPointsType c: ControlPointsType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
