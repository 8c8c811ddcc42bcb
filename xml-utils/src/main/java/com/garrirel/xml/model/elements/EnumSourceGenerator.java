/*
 * Reads each Java source file in the JAXB output directory, loads the compiled class of the same
 * name, and writes, for each class not marked XmlEnum, an enum of its XML element names into a
 * second generated-sources directory. main creates that output directory before the constructor,
 * which does all the work, opens files in it. For each loaded class, generateEnum reads the
 * XmlElement or XmlElementRef name of every declared field and turns it into an upper-case
 * constant through toConstantName. Each written enum implements Tag and returns the original
 * element name from toString.
 */
package com.garrirel.xml.model.elements;

import java.io.File;
import java.io.PrintWriter;
import java.lang.reflect.Field;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlEnum;

public class EnumSourceGenerator {

    /**
     * Both paths are relative, so the run depends on the working directory, which the constructor
     * prints first.
     */
    private static final String jaxbSourcePath = "build/generated-sources/jaxb/com/garrirel/xml/model/";
    private static final String modelPackageName = "com.garrirel.xml.model";

    private static final String elementsSourcePath = "build/generated-sources/elements/com/garrirel/xml/model/elements/";
    private static final String elementsPackageName = "com.garrirel.xml.model.elements";

    public static void main(String[] args) throws Exception {
        new File(elementsSourcePath).mkdirs();
        new EnumSourceGenerator();
    }

    public EnumSourceGenerator() throws Exception {
        System.out.println(System.getProperty("user.dir"));
        File classPackage = new File(jaxbSourcePath);

        System.out.println("Generating Enum classes:");
        // listFiles returns null when the directory is missing, so the JAXB sources must be
        // generated before this runs; subdirectories are skipped, not walked.
        for (final File f : classPackage.listFiles()) {
            if (!f.isDirectory()) {
                // Apart from ObjectFactory, every .java file must map to a loadable class, or
                // Class.forName throws and ends the whole run.
                if (!f.getName().endsWith(".java") || f.getName().equals("ObjectFactory.java")) {
                    continue;
                }
                // The file name without its extension becomes a class name, for example
                // Tables.java becomes com.garrirel.xml.model.Tables. That class must already be
                // compiled and on the classpath.
                String sourceClassName = modelPackageName + "." + f.getName().substring(0, f.getName().lastIndexOf('.'));
                Class<?> cls = Class.forName(sourceClassName);
                generateEnum(cls);
            }
        }
    }

    private void generateEnum(final Class<?> clazz) throws Exception {
        // Classes marked XmlEnum are already enums and produce no file.
        if (clazz.isAnnotationPresent(XmlEnum.class)) {
            return;
        }
        System.out.println("Discovered " + clazz.getSimpleName() + "...");

        // The writer creates or overwrites the file, so a rerun replaces earlier output.
        final PrintWriter writer = new PrintWriter(elementsSourcePath + clazz.getSimpleName() + ".java", "UTF-8");
        writer.print("package " + elementsPackageName + ";\n\n"
                + "public enum " + clazz.getSimpleName() + " implements Tag {\n\n");

        Field[] fields = clazz.getDeclaredFields();
        // Holds the constant text still waiting to be written; empty means none is pending yet.
        String constant = "";
        String constantName = "";
        for (int i = 0; i < fields.length; i++) {
            Field f = fields[i];
            String xmlName = "";
            // Fields with neither annotation, such as the Id attribute, leave xmlName empty and
            // yield no constant.
            if (f.isAnnotationPresent(XmlElement.class)) {
                xmlName = f.getAnnotation(XmlElement.class).name();
            } else if (f.isAnnotationPresent(XmlElementRef.class)) {
                xmlName = f.getAnnotation(XmlElementRef.class).name();
            }
            if (!xmlName.isEmpty()) {
                // the previous constant is written only once it is known not to be the last one
                if (!constant.isEmpty()) {
                    writer.println(constant + ",");
                }
                constantName = toConstantName(xmlName);
                constant = "    " + constantName + "(\"" + xmlName + "\")";
            }
        }
        // Only the last constant ends with a semicolon; all earlier ones were written with commas.
        // With no constants the semicolon stands alone, before the field.
        if (!constant.isEmpty()) {
            writer.println(constant + ";");
        } else {
            writer.println("    ;");
        }

        writer.println();

        writer.print("    private final String text;\n\n"
                + "    private " + clazz.getSimpleName() + "(final String text) {\n"
                + "        this.text = text;\n"
                + "    }\n\n"
                + "    @Override\n"
                + "    public String toString() {\n"
                + "         return text;\n"
                + "    }\n"
                + "}\n"
        );

        // Closing flushes the buffered text; without it the file can be left incomplete.
        writer.close();
    }

    /**
     * PrimaryKey splits into Primary and Key and becomes PRIMARY_KEY, while AdditionalSQLBefore
     * splits only before SQL, giving ADDITIONAL_SQLBEFORE, since no split falls between two
     * capitals.
     */
    private String toConstantName(String camelCaseName) {
        String result = "";

        // split where a lower-case letter is followed by an upper-case one
        String[] splitArray = camelCaseName.split("(?<=[a-z])(?=[A-Z])");
        for (int i = 0; i < splitArray.length; i++) {
            result += splitArray[i].toUpperCase();
            // The underscore goes only between parts, never after the last one.
            if (i + 1 < splitArray.length) {
                result += "_";
            }
        }

        return result;
    }
}
