package com.garrirel.xml.model.v1_0;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Sequences.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Sequences", propOrder = {
        "sequence"
})
public class Sequences {

    @XmlElement(name = "Sequence")
    protected List<Sequence2> sequence;

    /**
     * Gets the value of the sequence property.
     *
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the sequence property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSequence().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Sequence2 }
     *
     *
     * @return the value of the sequence property
     */
    public List<Sequence2> getSequence() {
        // The list is created on first access, so callers never get null. An empty list writes no
        // Sequence elements.
        if (sequence == null) {
            sequence = new ArrayList<>();
        }
        // The returned list is the live field itself, so adding to it changes what is marshalled.
        return this.sequence;
    }

}
