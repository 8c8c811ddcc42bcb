/*
 * JAXB binding for the DatabaseModel root element with a VersionId attribute; with lax any-element
 * handling, each child element becomes an object of a class the JAXBContext knows, or otherwise a
 * DOM element.
 */
package com.garrirel.xml.model_version;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "any" })
@XmlRootElement(name = "DatabaseModel")
public class DatabaseModel2 {

	@XmlAnyElement(lax = true)
    protected List<Object> any;
    @XmlAttribute(name = "VersionId")
    protected String versionId;

    // Creates the list on the first call and returns that same live list, so callers add or remove
    // children through it; the class declares no setter for it.
    public List<Object> getAny() {
        if (any == null) {
            any = new ArrayList<Object>();
        }
        return this.any;
    }

    public String getVersionId() {
    	return versionId;
    }
	
    public void setVersionId(String value) {
    	this.versionId = value;
    }
    
}
