/*
 * Resolves values stored as lists of per-version entries, where an entry with a blank version
 * counts for every version. Each lookup scans entries in list order and returns the first match,
 * so a blank-version entry placed before a specific one hides it. The mapping helpers find the
 * VersionedMapping whose key matches a name, then resolve its keys and values for one Version
 * through requireText or textForVersion. Both of those throw IllegalArgumentException when no
 * entry fits.
 */
package com.garrirel.xml.model.diff.utils;

import com.garrirel.xml.model.diff.VersionedMapping;
import com.garrirel.xml.model.diff.VersionedMappingList;
import com.garrirel.xml.model.diff.VersionedObject;
import com.garrirel.xml.model.diff.VersionedString;
import com.garrirel.xml.model.diff.VersionedValue;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class VersionUtils {

    // returns null if the list is null
    public static Integer firstInteger(List<VersionedValue> integers) {
        if (integers == null)
            return null;
        // Expects at least one entry and reads only the first one; intValue keeps just the low 32
        // bits of a larger BigInteger.
        BigInteger result = integers.get(0).getIntegerValue();
        return (result != null) ? result.intValue() : null;
    }

    // returns null if the list is null
    public static Integer firstInteger2(List<VersionedString> integers) {
        if (integers == null)
            return null;
        BigInteger result = integers.get(0).getIntegerValue();
        return (result != null) ? result.intValue() : null;
    }

    /**
     * Compares against every key entry whatever its version, so it returns the first mapping that
     * holds that key text in any version.
     */
    public static VersionedMapping findMapping(String schemaName, VersionedMappingList schemas) {
        for (VersionedMapping m : schemas.getMappings())
            for (VersionedString v : m.getKeys())
                if (v.getValue().equals(schemaName)) {
                    return m;
                }
        return null;
    }

    /**
     * Will return <code>""</code> if not found.
     */
    public static String lookupVersionedValue(String schemaName, Version version, VersionedMappingList mapping) {
        for (VersionedMapping m : mapping.getMappings()) {
            // Each mapping's key must resolve for the version or requireText throws, so one
            // mapping lacking the version ends the whole lookup.
            if (requireText(m.getKeys(),version).equals(schemaName)) {
                return requireText(m.getValues(),version);
            }
        }
        return "";
    }

    /**
     * Unlike lookupVersionedValue, returns the matched mapping's value entries unresolved; a new
     * empty list stands for no match.
     */
    public static List<VersionedString> findValues(String value, VersionedMappingList mapping) {
        for (VersionedMapping m : mapping.getMappings())
            for (VersionedString v : m.getKeys())
                if (v.getValue().equals(value)) {
                    return m.getValues();
                }
        return new LinkedList<>();
    }

    /**
     * Will return <code>null</code> if not found.
     */
    @SuppressWarnings("unchecked")
    public static <R> R valueForVersion(List<VersionedObject> list, Version v) {
        for (VersionedObject entry : list) {
            // A null version applies to every version, but an empty-string version matches only a
            // Version whose text is empty. The cast is unchecked, so a wrong R fails only where
            // the caller uses the result.
            if ((entry.getVersion() == null) || entry.getVersion().equals(v.toString()))
                return (R)entry.getValue();
        }
        return null;
    }

    public static String textForVersion(List<VersionedString> list, Version v) {
        return findText(list,v,true,true);
    }

    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    public static boolean isBlank(String value) {
        return value == null || "".equals(value);
    }

    public static String findText(List<VersionedString> list, Version version, boolean allowMasterBlank, boolean required) {
        for (VersionedString entry : list ) {
            String value = entry.getVersion();
            // Example: with entries (no version, "A") then ("2", "B") and a Version printing "2",
            // the first entry already qualifies, so "A" is returned.
            if (! (version.toString().equals(value) || (allowMasterBlank && isBlank(value)))) continue;
            return entry.getValue();
        }
        if (required)
            throw new IllegalArgumentException("Field does not contain version "+version.toString());
        else
            return "";
    }
    
    public static String requireText(List<VersionedString> list, Version version) {
        return findTextNormalized(list,version,true,true);
    }

    public static String findTextNormalized(List<VersionedString> list, Version version, boolean allowMasterEmpty, boolean required) {
        for (VersionedString entry : list ) {
            String value = nullToEmpty(entry.getVersion());
            // null is turned into "" first, so null and empty versions both count as the master
            // entry, as in findText.
            if (! (version.toString().equals(value) || (allowMasterEmpty && "".equals(value)))) continue;
            return entry.getValue();
        }
        if (required)
            throw new IllegalArgumentException("Field does not contain version "+version.toString());
        else
            return "";
    }
    

    public static boolean isTrueForVersion(String schemaName, Version version, VersionedMappingList mapping) {
        String value = lookupVersionedValue(schemaName,version,mapping);
        // Only the exact text "true" counts; "TRUE", or a name with no mapping (which yields ""),
        // gives false.
        return value.equals("true");
    }
        
    // an entry without a version applies to every version
    public static boolean flagForVersion(List<VersionedValue> list, Version v) {
        for (VersionedValue entry : list) {
            String value = nullToEmpty(entry.getVersion());
            // Blank entries always qualify here, and when none match the method throws rather than
            // falling back to a default.
            if (v.toString().equals(value) || "".equals(value))
                return entry.isValue();
        }
        throw new IllegalArgumentException("Field does not contain version "+v.toString());
    }

    public static Map<String,String> buildVersionMap(VersionedMappingList list, Version v) {
        Map<String,String> result = new HashMap<>();
        // Duplicate resolved keys overwrite earlier ones, so the last mapping wins; a mapping
        // missing the version makes textForVersion throw.
        for (VersionedMapping mapping : list.getMappings())
            result.put(textForVersion(mapping.getKeys(),v), textForVersion(mapping.getValues(),v));
        return result;
    }

}
