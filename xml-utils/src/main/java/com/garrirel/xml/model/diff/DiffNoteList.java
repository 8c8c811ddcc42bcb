package com.garrirel.xml.model.diff;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Notes complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Notes", propOrder = {
        "note"
})
public class DiffNoteList {

    // Each Note child element becomes one list entry, in document order; the field stays null when
    // none are present.
    @XmlElement(name = "Note")
    protected List<DiffNote> note;

    /**
     * Gets the value of the note property.
     * <p>Objects of the following type(s) are allowed in the list
     * {@link DiffNote }
     */
    public List<DiffNote> getNotes() {
        // Created on first use so callers never get null; notes are added through the returned
        // live list.
        if (note == null) {
            note = new ArrayList<>();
        }
        return this.note;
    }

}
