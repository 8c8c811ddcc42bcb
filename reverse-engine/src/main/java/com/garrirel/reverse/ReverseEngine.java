/*
 * Runs one reverse-engineering pass. It builds connection properties, lets the parser chosen by
 * ParserFactory read the schema, optionally lowercases names, and converts the schema to the
 * JAXB-bound DatabaseModel. It then draws and auto-lays out the diagram, marshals the model to
 * XML, writes it to the output file, validates it against the bundled XSD and prints a count
 * summary. The same DatabaseModel instance is passed to the drawer, then the layouter, then the
 * marshaller. Most failures surface as RuntimeException, but an autolayout failure is only logged
 * and the run goes on.
 */
package com.garrirel.reverse;

import com.garrirel.autolayout_tool.algorithm.mps.MpsLayout;
import com.garrirel.reverse.params.ConsoleLogger;
import com.garrirel.reverse.params.Params;
import com.garrirel.xml.model.DatabaseModel;
import com.garrirel.xml.model_import.display.ModelDrawer;
import com.garrirel.xml.model_import.display.spiral.SpiralGrid;
import com.garrirel.xml.model_import.model.AbstractTable;
import com.garrirel.xml.model_import.model.Column;
import com.garrirel.xml.model_import.model.Constraint;
import com.garrirel.xml.model_import.model.ExternalColumn;
import com.garrirel.xml.model_import.model.ExternalTable;
import com.garrirel.xml.model_import.model.Schema2;
import com.garrirel.xml.model_import.model.Sequence;
import com.garrirel.xml.model_import.model2xml.ModelToXmlConverter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.List;
import java.util.Properties;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.SAXException;

import pl.quaralia.dbwm.common.model_import.display.DiagramLayouter;
import pl.quaralia.dbwm.reverse_engineering.database_parser.AbstractMetadataReader;
import pl.quaralia.dbwm.reverse_engineering.database_parser.ParserException;
import pl.quaralia.dbwm.reverse_engineering.database_parser.ParserFactory;

public class ReverseEngine {
    /**
     * Address shown in the message that is logged when autolayout fails.
     */
    public static final String CONTACT_EMAIL = "contact@mail.example";
    private final ConsoleLogger log;

    public ReverseEngine(ConsoleLogger log) {
        this.log = log;
    }

    /**
     * The method does reverse engineering of database defined by params.
     * @throws ParserException
     */
    public void reverse(Params params) throws ParserException {
        logInfo("Params: " + params);
        File output = new File(params.outputFile);
        Properties properties = new ConnectionProperties(params, log).buildProperties();
        // The reader class is picked from params.engineDefinition; a row limit of 0 is passed as
        // given.
        AbstractMetadataReader database = ParserFactory.createParser(properties, params, 0, log);
        Schema2 schema = database.readModel();
        // Lowercasing changes the parsed Schema2 in place before conversion, so the XML and the
        // summary both see the lowercased names.
        if (params.lowercase) {
            normalizeModel(schema);
        }

        DatabaseModel dbModel = new ModelToXmlConverter(log::printDebug)
                .convert(schema);

        logInfo("Drawing the graph");

        // The drawer runs first on the same dbModel that the layouter receives next.
        SpiralGrid grid = new SpiralGrid();
        new ModelDrawer(grid).draw(dbModel);
        DatabaseModel autoLayoutedDbModel;
        try {
            new DiagramLayouter(new MpsLayout())
                    .updateLayout(dbModel);
            autoLayoutedDbModel = dbModel;
        } catch (RuntimeException e) {
            // Only RuntimeException is caught. The run continues with the same dbModel instance,
            // in whatever state the layouter left it.
            logError(String.format("Autolayout failed. Please send output xml to %s", CONTACT_EMAIL));
            autoLayoutedDbModel = dbModel;
        }
        String xml = toXml(autoLayoutedDbModel);
        // The file is written before validation, so an invalid model still lands on disk and
        // validation then throws. A failed write is logged and ends the run.
        xml = saveXml(output, xml);
        validateXml(xml);
        printSummary(autoLayoutedDbModel, database, output);
    }

    private void normalizeModel(Schema2 schema) {
        // Tables and views share normalizeTable because both are AbstractTable. External tables
        // have their own column type. Null names and data types are left as they are.
        schema.getTables().forEach(this::normalizeTable);
        schema.getExternalTables().forEach(this::normalizeExternalTable);
        schema.getViews().forEach(this::normalizeTable);
        schema.getMaterializedViews().forEach(this::normalizeTable);
        // Constraints and sequences have only their names lowercased.
        for (Constraint c : schema.getConstraints()) {
            if (c.getName() != null) {
                c.setName(c.getName().toLowerCase());
            }
        }
        for (Sequence s : schema.getSequences()) {
            if (s.getName() != null) {
                s.setName(s.getName().toLowerCase());
            }
        }
    }

    /**
     * Same steps as normalizeTable, but ExternalColumn exposes its type through getDataType;
     * toLowerCase uses the default locale.
     */
    private void normalizeExternalTable(ExternalTable t) {
        if (t.getName() != null) {
            t.setName(t.getName().toLowerCase());
        }
        for (ExternalColumn c : t.getColumns()) {
            if (c.getName() != null) {
                c.setName(c.getName().toLowerCase());
            }
            if (c.getDataType() != null) {
                c.setDataType(c.getDataType().toLowerCase());
            }
        }
    }

    private void normalizeTable(AbstractTable t) {
        if (t.getName() != null) {
            t.setName(t.getName().toLowerCase());
        }
        for (Column c : t.getColumns()) {
            if (c.getName() != null) {
                c.setName(c.getName().toLowerCase());
            }
            if (c.getType() != null) {
                c.setType(c.getType().toLowerCase());
            }
        }
    }

    /**
     * Counts are read from the converted DatabaseModel, not from the parsed Schema2.
     */
    private void printSummary(DatabaseModel dbModel, AbstractMetadataReader database, File output) {
        int tables = dbModel.getTables().getTable().size();
        int externalTables = dbModel.getExternalTables().getExternalTable().size();
        int views = dbModel.getViews().getView().size();
        int references = dbModel.getReferences().getReference().size();
        int sequences = dbModel.getSequences().getSequence().size();

        // The width is the digit count of the largest of all five counts, including counts whose
        // lines are skipped later. Example: 120 tables and 7 views give a width of 3.
        List<Integer> numbers = List.of(tables, views, references, sequences, externalTables);
        int col1Width = 0;
        for (Integer j : numbers) {
            col1Width = Math.max(col1Width, ("" + j).length());
        }

        logInfo("");
        logInfo("Found:");
        logInfo(formatCountLine(col1Width, tables, "table(s)"));
        // External tables and sequences are listed only when present, while tables, views and
        // references always print, even at zero.
        if (externalTables > 0) {
            logInfo(formatCountLine(col1Width, externalTables, "external table(s)"));
        }
        logInfo(formatCountLine(col1Width, views, "view(s)"));
        logInfo(formatCountLine(col1Width, references, "reference(s)"));
        if (sequences > 0) {
            logInfo(formatCountLine(col1Width, sequences, "sequence(s)"));
        }

        // If the canonical path cannot be resolved, the save-location lines are skipped; the file
        // itself was already written.
        try {
            String modelPath = output.getCanonicalPath();
            logInfo("");
            logInfo("Database model saved in: " + modelPath);
        } catch (IOException ex) {
            // cannot get output for model
        }

        // A null or empty list prints nothing; otherwise each message becomes a dash-prefixed line
        // between separator lines.
        List<String> omittedMessages = database.getOmittedMessages();
        if (omittedMessages != null && !omittedMessages.isEmpty()) {
            logInfo("");
            logInfo("=========");
            logInfo("WARNINGS:");
            for (String msg : omittedMessages) {
                logInfo("- " + msg);
            }
            logInfo("=========");
            logInfo("");
        }
    }

    private void logInfo(String message) {
        log.println(message);
    }

    private void logError(String message) {
        log.println(message);
    }

    /**
     * Right-aligns count within width after a three-space indent. Example: width 3 and count 7
     * give padding 2, so the line is five spaces, 7, two spaces, then the description. A count
     * wider than width gives negative padding, the loop adds nothing, and the line just grows.
     */
    protected String formatCountLine(int width, int count, String description) {
        int padding = width - ("" + count).length();
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < padding; i++) {
            b.append(" ");
        }
        return "   " + b + count + "  " + description;
    }

    /**
     * Returns the same string it wrote. The leading blank line is logged even when the write
     * fails.
     */
    private String saveXml(File file, String xml) {
        logInfo("");
        try (FileWriter fw = new FileWriter(file)) {
            fw.write(xml);
        } catch (IOException exc) {
            logError("Error while saving XML file" + exc);
            throw new RuntimeException(exc);
        }
        return xml;
    }

    /**
     * Parses the text back through JAXB with the schema attached, so a schema violation makes
     * unmarshal throw. Every exception, including those from schema loading, is wrapped in
     * RuntimeException, and the unmarshalled object is discarded.
     */
    private void validateXml(String xml) {
        try {
            Schema schema = loadSchema();

            JAXBContext context = JAXBContext.newInstance(DatabaseModel.class);
            Unmarshaller unmarshaller = context.createUnmarshaller();
            unmarshaller.setSchema(schema);
            unmarshaller.unmarshal(new StringReader(xml));

        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Reads the XSD through the system class loader. Inside the try only closing the stream can
     * throw IOException, and that is turned into a SAXException.
     */
    private Schema loadSchema() throws SAXException {
        SchemaFactory sf = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
        try (InputStream xsdStream = ClassLoader.getSystemResourceAsStream("xsd/DatabaseModel.xsd")) {
            return sf.newSchema(new StreamSource(xsdStream));
        } catch (IOException e) {
            throw new SAXException(e);
        }
    }

    private String toXml(DatabaseModel dbModel) {
        try {
            JAXBContext context = JAXBContext.newInstance(DatabaseModel.class);
            Marshaller marshaller = context.createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

            StringWriter writer = new StringWriter();
            try {
                marshaller.marshal(dbModel, writer);
            } finally {
                writer.close();
            }

            // removing control chars
            byte[] bytes = writer.toString().replaceAll("[\\x00-\\x09\\x0B\\x0C\\x0E-\\x1F\\x7F]", " ").getBytes("UTF-8");
            // The replaceAll above turns every control character except line feed and carriage
            // return, tab included, into a space; the text is then encoded and decoded again as
            // UTF-8.
            return new String(bytes, "UTF-8");

        } catch (JAXBException e) {
            // Each checked exception becomes a RuntimeException with the original as its cause.
            throw new RuntimeException(e);
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
