package com.garrirel.xml.model;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * A model class with attributes and no elements, for EnumSourceGeneratorTest.
 */
public class AttributesOnly {

    @XmlAttribute(name = "Id")
    protected String id;
}
