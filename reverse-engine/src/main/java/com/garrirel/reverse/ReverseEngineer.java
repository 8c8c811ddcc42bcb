/*
 * Runs one reverse-engineering pass from a live database to a saved model file. It builds
 * connection properties, lets a parser read the database into an import model, and optionally
 * lowercases names. It converts the result to the XML model, draws it with a spiral layout, and
 * then tries the automatic layout. The model is marshalled, written to the output file and
 * validated against the bundled schema, and a count summary plus parser warnings is logged.
 */
package com.garrirel.reverse;

import com.garrirel.autolayout_tool.Autolayout;
import com.garrirel.autolayout_tool.algorithm.mps.MpsAlgorithm;
import com.garrirel.autolayout_tool.util.LayoutUtil;
import com.garrirel.reverse.params.EngineLogger;
import com.garrirel.reverse.params.ReverseParams;
import com.garrirel.xml.model.DatabaseModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.SAXException;

import pl.quaralia.dbwm.common.model_import.display.GraphDisplay;
import pl.quaralia.dbwm.common.model_import.display.spiral.SpiralLayout;
import pl.quaralia.dbwm.common.model_import.model.Column;
import pl.quaralia.dbwm.common.model_import.model.DatabaseModelImport;
import pl.quaralia.dbwm.common.model_import.model.Sequence;
import pl.quaralia.dbwm.common.model_import.model.Table;
import pl.quaralia.dbwm.common.model_import.model.View;
import pl.quaralia.dbwm.common.model_import.model2xml.ModelToXmlConverter;
import pl.quaralia.dbwm.reverse_engineering.database_parser.AbstractDatabaseParser;
import pl.quaralia.dbwm.reverse_engineering.database_parser.DatabaseParserException;
import pl.quaralia.dbwm.reverse_engineering.database_parser.ParserFactory;

public class ReverseEngineer {

    final public static String SUPPORT_EMAIL = "support@example.com";

    private final EngineLogger logger;

    public ReverseEngineer(EngineLogger logger) {
        this.logger = logger;
    }

    public void run(ReverseParams params) throws DatabaseParserException {
        log("Params: " + params);
        File modelFile = new File(params.outputFile);
        AbstractDatabaseParser parser = ParserFactory.createParser(new ConnectionPropertiesBuilder(params, logger).buildProperties(), params, 0, logger);
        DatabaseModelImport dbModelImport = parser.parse();
        // Lowercasing runs before conversion so that the XML model and the saved file carry the
        // lowercased names.
        if(params.lowerCaseNames) {
            this.lowerCaseModelNames(dbModelImport);
        }

        DatabaseModel dbModelXml = new ModelToXmlConverter(logger::debug).convert(dbModelImport);

        log("Drawing the graph");
        SpiralLayout layout = new SpiralLayout();
        GraphDisplay display = new GraphDisplay(layout);
        display.draw(dbModelXml);

        // If the automatic layout throws, dbModelXml is not reassigned, so the model drawn by the
        // spiral layout is still saved and validated.
        try {
            dbModelXml = new Autolayout(new MpsAlgorithm(new LayoutUtil())).layout(dbModelXml);
        } catch (RuntimeException e) {
            logError(String.format("Autolayout failed. Please send output xml to %s", SUPPORT_EMAIL));
        }

        String xml = saveModelFile(modelFile, toXmlString(dbModelXml));
        // Validation runs after the file is written, so a model that fails the schema check is
        // already on disk when the run throws.
        validateXml(xml);
        printSummary(dbModelXml, parser, modelFile);
    }

    /**
     * Tables and view tables are merged into one set; toLowerCase uses the default locale, and a
     * second pass over the same entry changes nothing. Null names and types are left alone.
     */
    private void lowerCaseModelNames(DatabaseModelImport dbModelImport) {
        Set<Table> tables = new HashSet<>();
        tables.addAll(dbModelImport.getTables());
        tables.addAll(dbModelImport.getViewTables());

        for(Table table : tables) {
            if(table.getName() != null) {
                table.setName(table.getName().toLowerCase());
            }

            for(Column column : table.getColumns()) {
                if(column.getName() != null) {
                    column.setName(column.getName().toLowerCase());
                }
                if(column.getType() != null) {
                    column.setType(column.getType().toLowerCase());
                }
            }
        }

        for(View view : dbModelImport.getViews()) {
            if(view.getName() != null) {
                view.setName(view.getName().toLowerCase());
            }
        }

        for(Sequence sequence : dbModelImport.getSequences()) {
            if(sequence.getName() != null) {
                sequence.setName(sequence.getName().toLowerCase());
            }
        }
    }

    /**
     * The padding width is the digit count of the largest of the four counts, including sequences,
     * even when the sequence line is not printed.
     */
    private void printSummary(DatabaseModel databaseModel, AbstractDatabaseParser parser, File modelFile) {
        int tableNum = databaseModel.getTables().getTable().size();
        int viewNum = databaseModel.getViews().getView().size();
        int refNum = databaseModel.getReferences().getReference().size();
        int seqNum = databaseModel.getSequences().getSequence().size();

        List<Integer> counts = Arrays.asList(tableNum, viewNum, refNum, seqNum);

        int maxLength = 0;
        for (Integer count : counts) {
            String countString = "" + count;
            maxLength = Math.max(maxLength, countString.length());
        }

        log("");
        log("Found:");
        log(this.formatCountLine(maxLength, tableNum, "table(s)"));
        log(this.formatCountLine(maxLength, viewNum, "view(s)"));
        log(this.formatCountLine(maxLength, refNum, "reference(s)"));
        if(seqNum > 0) {
            log(this.formatCountLine(maxLength, seqNum, "sequence(s)"));
        }

        try {
            String modelFileName = modelFile.getCanonicalPath();
            log("");
            log("Database model saved in: " + modelFileName);
        } catch (IOException ignored) {}

        List<String> warnings = parser.getWarnings();
        if (warnings != null && !warnings.isEmpty()) {
            log("");
            log("=========");
            log("WARNINGS:");
            for (String warning : warnings) {
                log("- " + warning);
            }
            log("=========");
            log("");
        }
    }

    private void log(String s) {
        logger.info(s);
    }

    private void logError(String s) {
        logger.info(s);
    }

    /**
     * Right-aligns count within maxLength digits. For example, with maxLength 3 and count 4, two
     * spaces are added and the result is "     4  view(s)" after the fixed three-space indent.
     */
    protected String formatCountLine(int maxLength, int count, String message) {
        int spaceCount = maxLength - ("" + count).length();
        StringBuilder spaces = new StringBuilder();
        for (int i = 0; i < spaceCount; i++) {
            spaces.append(" ");
        }

        return "   " + spaces + count + "  " + message;
    }

    /**
     * A write failure is logged and ends the run.
     */
    private String saveModelFile(File modelFile, String xml) {
        log("");
        try (FileWriter fw = new FileWriter(modelFile)) {
            fw.write(xml);
        } catch (IOException e) {
            logError("Error while saving XML file" + e);
            throw new RuntimeException(e);
        }

        return xml;
    }

    /**
     * The bundled schema is applied during unmarshalling, so any schema violation, or a failure to
     * load the schema, surfaces as a RuntimeException.
     */
    private void validateXml(String xml) {
        try {
            Schema schema = loadSchema();
            JAXBContext jaxbContext = JAXBContext.newInstance(DatabaseModel.class);
            Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
            unmarshaller.setSchema(schema);
            unmarshaller.unmarshal(new StringReader(xml));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    private Schema loadSchema() throws SAXException {
        SchemaFactory sf = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
        // The schema is read through the system class loader; an IOException, for instance on
        // close, is rethrown as a SAXException for the caller's single catch.
        try (InputStream is = ClassLoader.getSystemResourceAsStream("xsd/DatabaseModel.xsd")) {
            return sf.newSchema(new StreamSource(is));
        } catch (IOException e) {
            throw new SAXException(e);
        }
    }

    /**
     * Marshals with indented output, then replaces every character from 0x00 to 0x1F except line
     * feed and carriage return, along with 0x7F, by a space. For example, a stray 0x01 in a column
     * comment becomes " ", and a tab is replaced as well.
     */
    private String toXmlString(DatabaseModel model) {
        try {
            JAXBContext jaxbContext = JAXBContext.newInstance(DatabaseModel.class);
            Marshaller marshaller = jaxbContext.createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
            StringWriter out = new StringWriter();
            try (StringWriter stringWriter = out) {
                marshaller.marshal(model, out);
            }
            // replace control characters that are not allowed in XML
            return out.toString().replaceAll("[\\x00-\\x09\\x0B\\x0C\\x0E-\\x1F\\x7F]", " ");
        } catch (JAXBException e) {
            throw new RuntimeException(e);
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
