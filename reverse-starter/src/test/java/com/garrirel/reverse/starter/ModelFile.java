package com.garrirel.reverse.starter;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Runs the program as ./run does and reads the model file it writes, for the server job tests.
 */
final class ModelFile {

    static final String PG_URL = "jdbc:postgresql://localhost:5432/reverse";
    static final String MY_URL = "jdbc:mysql://localhost:3306/";

    private static final XPath XPATH = XPathFactory.newInstance().newXPath();

    private final Document document;

    private ModelFile(Document document) {
        this.document = document;
    }

    /**
     * Main.main with the arguments plus "-o out". The engine validates the file against the XSD
     * before it prints its summary, so a run that returns wrote a valid model.
     */
    static ModelFile run(Path out, String... args) throws Exception {
        Main.main(Stream.concat(Stream.of(args), Stream.of("-o", out.toString())).toArray(String[]::new));
        return read(out);
    }

    static ModelFile read(Path file) throws Exception {
        return new ModelFile(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file.toFile()));
    }

    /**
     * A lower-case name for a test's own schema or database.
     */
    static String uniqueName() {
        return "rj" + Long.toString(System.nanoTime(), 36);
    }

    static void execute(String url, String user, String password, String... statements) throws SQLException {
        try (Connection connection = DriverManager.getConnection(url, user, password);
             Statement statement = connection.createStatement()) {
            for (String sql : statements) {
                statement.execute(sql);
            }
        }
    }

    String text(String xpath) throws Exception {
        return XPATH.evaluate(xpath, document);
    }

    List<String> texts(String xpath) throws Exception {
        NodeList nodes = (NodeList) XPATH.evaluate(xpath, document, XPathConstants.NODESET);
        List<String> result = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) {
            result.add(nodes.item(i).getTextContent().trim());
        }
        return result;
    }

    /**
     * The names of the elements whose ids the nodes hold, in the nodes' order (key columns,
     * reference tables).
     */
    List<String> names(String idsXpath) throws Exception {
        List<String> result = new ArrayList<>();
        for (String id : texts(idsXpath)) {
            result.add(text("//*[@Id='" + id + "']/Name"));
        }
        return result;
    }

    String property(String ownerXpath, String name) throws Exception {
        return text(ownerXpath + "/Properties/Property[Name='" + name + "']/Value");
    }
}
