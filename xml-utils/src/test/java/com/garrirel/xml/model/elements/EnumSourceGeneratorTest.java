/*
 * Tests the enum source generator end to end through its main method, run with no arguments. Each
 * test first clears the generator's input and output directories, then fills the input, runs the
 * generator and inspects what it wrote. One test feeds it the main model sources and checks each
 * generated enum against the compiled enum of the same name, constant by constant. The other feeds
 * it a single empty file and compiles the result.
 */
package com.garrirel.xml.model.elements;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/**
 * Runs EnumSourceGenerator as the README does, from the module directory, on the JAXB sources laid
 * at build/generated-sources/jaxb, and compares what it writes with the enums in elements/.
 */
class EnumSourceGeneratorTest {

    /**
     * Matches an indented constant line such as `    TABLE("table"),`, where group 1 is TABLE and
     * group 2 is table.
     */
    private static final Pattern CONSTANT = Pattern.compile("^\\s+([A-Z0-9_]+)\\(\"([^\"]*)\"\\)[,;]", Pattern.MULTILINE);
    /**
     * Relative paths resolve against the working directory of the test process.
     */
    private static final Path jaxb = Path.of("build/generated-sources/jaxb/com/garrirel/xml/model");
    private static final Path out = Path.of("build/generated-sources/elements/com/garrirel/xml/model/elements");

    @Test
    void generatedEnumsNameTheElementsOfThePresentOnes() throws Exception {
        // Clearing first keeps output left by the other test out of the compared name set.
        emptyDirectories();
        try (Stream<Path> sources = Files.list(Path.of("src/main/java/com/garrirel/xml/model"))) {
            // The cast to Iterable allows a plain loop, so Files.copy can throw IOException, which
            // a forEach lambda could not. isRegularFile skips subdirectories such as elements.
            for (Path source : (Iterable<Path>) sources.filter(Files::isRegularFile)::iterator) {
                Files.copy(source, jaxb.resolve(source.getFileName()));
            }
        }

        EnumSourceGenerator.main(new String[0]);

        TreeSet<String> present = new TreeSet<>(names(Path.of("src/main/java/com/garrirel/xml/model/elements")));
        present.removeAll(List.of("Tag", "EnumSourceGenerator"));
        assertEquals(present, new TreeSet<>(names(out)));
        for (String name : present) {
            List<String> expected = new ArrayList<>();
            // Each enum's toString must equal the quoted argument in its generated source, because
            // that argument is what CONSTANT captures.
            for (Object constant : Class.forName("com.garrirel.xml.model.elements." + name).getEnumConstants()) {
                expected.add(((Enum<?>) constant).name() + "=" + constant);
            }
            List<String> generated = new ArrayList<>();
            Matcher m = CONSTANT.matcher(Files.readString(out.resolve(name + ".java")));
            while (m.find()) {
                generated.add(m.group(1) + "=" + m.group(2));
            }
            // Both sides are lists, so the generated constants must also keep declaration order.
            assertEquals(expected, generated, name);
        }
    }

    @Test
    void aClassWithoutElementsGivesAnEnumThatCompiles() throws Exception {
        emptyDirectories();
        // A zero-length source still has to yield an AttributesOnly enum.
        Files.writeString(jaxb.resolve("AttributesOnly.java"), "");

        EnumSourceGenerator.main(new String[0]);

        Path classes = Files.createTempDirectory("elements");
        // This uses the javac of the running JDK; inheritIO sends its errors to the test output.
        Process javac = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "javac").toString(),
                "-cp", "target/classes", "-d", classes.toString(), out.resolve("AttributesOnly.java").toString())
                .inheritIO().start();
        assertEquals(0, javac.waitFor());
        assertTrue(Files.exists(classes.resolve("com/garrirel/xml/model/elements/AttributesOnly.class")));
    }

    /** The generator's input and output directories, the input one empty and the output one gone. */
    private static void emptyDirectories() throws IOException {
        delete(jaxb);
        delete(out);
        Files.createDirectories(jaxb);
    }

    private static List<String> names(Path dir) throws IOException {
        try (Stream<Path> files = Files.list(dir)) {
            return files.map(p -> p.getFileName().toString().replace(".java", "")).toList();
        }
    }

    private static void delete(Path dir) throws IOException {
        if (Files.exists(dir)) {
            try (Stream<Path> files = Files.walk(dir)) {
                // Reverse order visits children before their directory, since Files.delete fails
                // on a non-empty directory.
                for (Path p : (Iterable<Path>) files.sorted(Comparator.reverseOrder())::iterator) {
                    Files.delete(p);
                }
            }
        }
    }
}
