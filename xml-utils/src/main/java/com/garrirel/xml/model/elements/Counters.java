/*
 * One constant, COUNTER, whose toString gives the tag text Counter.
 */
package com.garrirel.xml.model.elements;

public enum Counters implements Tag {
    COUNTER("Counter");

    private final String tagName;

    Counters(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public String toString() {
        return tagName;
    }

}
