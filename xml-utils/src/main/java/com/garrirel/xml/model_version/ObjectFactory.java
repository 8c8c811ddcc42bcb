/*
 * JAXB registry whose factory method lets a JAXBContext built on this package create
 * DatabaseModel2 instances.
 */
package com.garrirel.xml.model_version;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

	public ObjectFactory() {
    }
	
	public DatabaseModel2 createDatabaseModel() {
        return new DatabaseModel2();
    }
    
}
