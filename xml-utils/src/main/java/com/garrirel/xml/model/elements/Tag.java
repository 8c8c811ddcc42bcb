/*
 * Empty marker interface with no methods, implemented by the element-name enums.
 */
package com.garrirel.xml.model.elements;

public interface Tag {
}
