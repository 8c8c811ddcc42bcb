/*
 * Lays out a labelled form on a three-column grid and turns its inputs into a Params object when a
 * button is pressed. The constructor adds rows from top to bottom through addRow and addFullRow.
 * Both place components at the shared row counter and then advance it, so the order of the calls
 * is the order on screen. Both actions first pass checkDriverAndUrl and then build Params with
 * readParams. Generate also needs an output file and asks before it overwrites an existing one.
 */
package com.garrirel.reverse.gui.panel;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import com.garrirel.reverse.gui.component.DriverComboBox;
import com.garrirel.reverse.gui.component.LinkButton;
import com.garrirel.reverse.gui.provider.Fonts;
import com.garrirel.reverse.params.ConsoleLogger;
import com.garrirel.reverse.params.EngineDefinition;
import com.garrirel.reverse.params.Params;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * The form that fills Params. Test connection hands them to the first consumer; Generate hands
 * them to the second with a ConsoleLogger that writes into the log area. Both consumers run on the
 * event dispatch thread, so the window waits for them, and whatever they throw is shown in the
 * error dialog. Every input has a name (setName) for tests.
 */
public class MainPanel extends JPanel {

    /**
     * Parent of every dialog and of the file chooser opened from this form.
     */
    private final JFrame frame;
    private final Consumer<Params> testConsumer;
    private final BiConsumer<Params, ConsoleLogger> generateConsumer;

    private final DriverComboBox driverComboBox = new DriverComboBox();
    private final JTextField urlField = new JTextField();
    private final JTextField userField = new JTextField();
    private final JPasswordField passwordField = new JPasswordField();
    private final JTextField propertiesFileField = new JTextField();
    private final JTextField schemasField = new JTextField();
    private final JTextField regexpField = new JTextField();
    private final JCheckBox lowercaseCheckBox = new JCheckBox("Lowercase names");
    private final JCheckBox includeSchemaCheckBox = new JCheckBox("Extract table schema");
    private final JCheckBox verboseCheckBox = new JCheckBox("Verbose");
    private final JCheckBox sslCheckBox = new JCheckBox("Use SSL");
    private final JTextField truststoreUrlField = new JTextField();
    private final JPasswordField truststorePasswordField = new JPasswordField();
    private final JTextField outputFileField = new JTextField();
    private final JTextArea logArea = new JTextArea();

    /**
     * Grid row the next addRow or addFullRow fills. constraints reads it, so it may only move
     * after all of a row's components are added.
     */
    private int row;

    public MainPanel(JFrame frame, Consumer<Params> testConsumer, BiConsumer<Params, ConsoleLogger> generateConsumer) {
        super(new GridBagLayout());
        this.frame = frame;
        this.testConsumer = testConsumer;
        this.generateConsumer = generateConsumer;
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // Each call takes the next grid row, so the order of these lines is the form's order on
        // screen.
        addRow("Database / driver", driverComboBox, "driverComboBox", null);
        addRow("JDBC connection URL", urlField, "urlField", null);
        addRow("User (optional)", userField, "userField", null);
        addRow("Password (optional)", passwordField, "passwordField", null);
        addRow("Connection properties file (optional)", propertiesFileField, "propertiesFileField",
                chooseFileButton(propertiesFileField, "propertiesFileButton"));
        addRow("Schemas (space-separated, optional)", schemasField, "schemasField", null);
        addRow("Table/view filter regexp (optional)", regexpField, "regexpField", null);
        // Zero gaps keep the three option check boxes flush left inside the one grid cell they
        // share.
        JPanel options = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        for (JCheckBox checkBox : List.of(lowercaseCheckBox, includeSchemaCheckBox, verboseCheckBox)) {
            checkBox.setFont(Fonts.defaultFont());
            options.add(checkBox);
        }
        // The check boxes are named here because addRow receives the options panel and names only
        // that panel.
        lowercaseCheckBox.setName("lowercaseCheckBox");
        includeSchemaCheckBox.setName("includeSchemaCheckBox");
        verboseCheckBox.setName("verboseCheckBox");
        addRow("Options", options, "options", null);
        // The SSL check box is a row input of its own, so addRow names it and only its font is set
        // here.
        sslCheckBox.setFont(Fonts.defaultFont());
        addRow("SSL", sslCheckBox, "sslCheckBox", null);
        addRow("SSL trust store URL (optional)", truststoreUrlField, "truststoreUrlField", null);
        addRow("SSL trust store password (optional)", truststorePasswordField, "truststorePasswordField", null);
        addRow("Output file", outputFileField, "outputFileField",
                chooseFileButton(outputFileField, "outputFileButton"));

        JButton testButton = new JButton("Test connection");
        testButton.setName("testConnectionButton");
        testButton.addActionListener(e -> testConnection());
        JButton generateButton = new JButton("Generate");
        generateButton.setName("generateButton");
        generateButton.addActionListener(e -> generate());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
        buttons.add(testButton);
        buttons.add(generateButton);
        // A full row that does not grow, so the button row keeps its height and the log area takes
        // the spare height.
        addFullRow(buttons, false);

        logArea.setName("logArea");
        logArea.setEditable(false);
        logArea.setMargin(new Insets(3, 5, 3, 5));
        logArea.setFont(Fonts.defaultFont());
        // Only the log row is added with grow set to true, so resizing the window stretches the
        // scrollable log and no other row.
        addFullRow(new JScrollPane(logArea), true);

        LinkButton linkButton = new LinkButton("Learn more about reverse engineering");
        linkButton.setName("linkButton");
        addFullRow(linkButton, false);
    }

    /**
     * Puts the label in column 0, the input in column 1 and an optional button in column 2. Only
     * the input has weightx 1, so widening the window widens the inputs alone.
     */
    private void addRow(String label, JComponent input, String name, JButton button) {
        JLabel jLabel = new JLabel(label);
        jLabel.setFont(Fonts.defaultFont());
        jLabel.setLabelFor(input);
        input.setName(name);
        add(jLabel, constraints(0, 1, 0));
        // Without a button the input spans columns 1 and 2, so the right edges line up. For
        // example, urlField gets gridwidth 2, while propertiesFileField gets gridwidth 1 and its
        // button takes column 2.
        add(input, constraints(1, button == null ? 2 : 1, 1));
        if (button != null) {
            add(button, constraints(2, 1, 0));
        }
        // Advanced only after the label, input and button are placed, so all three share one row.
        row++;
    }

    /**
     * Spans all three columns; a growing row takes the height left over.
     */
    private void addFullRow(JComponent component, boolean grow) {
        // Starts at column 0, spans all three columns and takes the spare width; weighty and fill
        // are then overridden for this row.
        GridBagConstraints c = constraints(0, 3, 1);
        c.weighty = grow ? 1 : 0;
        c.fill = grow ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL;
        add(component, c);
        row++;
    }

    /**
     * Every cell fills its width and has 3-pixel insets. The callers change only what differs from
     * these defaults.
     */
    private GridBagConstraints constraints(int x, int width, double weightx) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = x;
        c.gridy = row;
        c.gridwidth = width;
        c.weightx = weightx;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(3, 3, 3, 3);
        return c;
    }

    /**
     * Writes the chosen file's path into the field. When the chooser gives no file, the field
     * keeps its text.
     */
    private JButton chooseFileButton(JTextField field, String name) {
        JButton button = new JButton("…");
        button.setName(name);
        button.addActionListener(e -> Dialogs.chooseFile(frame).getSelectedFile()
                .ifPresent(file -> field.setText(file.getPath())));
        return button;
    }

    /**
     * The success dialog appears only when the consumer returns. A RuntimeException skips it and
     * is shown in the error dialog instead.
     */
    private void testConnection() {
        if (!checkDriverAndUrl()) {
            return;
        }
        try {
            testConsumer.accept(readParams());
            Dialogs.showConnectionSuccess(frame);
        } catch (RuntimeException e) {
            Dialogs.showErrorDialog(frame, e);
        }
    }

    /**
     * Checks the driver and URL, then the output field, then asks about overwriting. Each refusal
     * returns before the log is cleared, so the log keeps the previous run's text.
     */
    private void generate() {
        if (!checkDriverAndUrl()) {
            return;
        }
        if (outputFileField.getText().isBlank()) {
            Dialogs.showValidationError(frame, "Choose the output file.");
            return;
        }
        // Stripped as text() strips it, so the file checked here has the same path that readParams
        // puts in params.outputFile.
        File outputFile = new File(outputFileField.getText().strip());
        // Confirmation is asked for only when the file already exists. Declining leaves the form
        // and the log as they were.
        if (outputFile.exists() && !Dialogs.confirmOverwrite(frame, outputFile.getName()).isConfirmed()) {
            return;
        }
        Params params = readParams();
        // Cleared before the run, so the area holds only this run's lines. A run that fails keeps
        // what it logged before the error.
        logArea.setText("");
        try {
            // Both output consumers of the logger append to the same area. The verbose check box
            // decides whether debug lines are written.
            generateConsumer.accept(params, new ConsoleLogger(params.verbose, logArea::append, logArea::append));
            Dialogs.showGenerationSuccess(frame, outputFileField);
        } catch (RuntimeException e) {
            Dialogs.showErrorDialog(frame, e);
        }
    }

    /**
     * Stops at the first failed check, so only one message is shown. The driver check comes first,
     * so an unloadable driver is reported even when the URL is empty.
     */
    private boolean checkDriverAndUrl() {
        if (driverComboBox.isSelectionDisabled()) {
            // For example, this gives "The driver X for Y cannot be loaded.", a line break, and
            // then the hint about the class path.
            Dialogs.showWarning(frame, String.format(
                    "The driver %s for %s cannot be loaded.%sAdd its jar to the class path (CLASSPATH for ./run).",
                    driverComboBox.getSelectedDriverClassName(),
                    driverComboBox.getSelectedItem(),
                    System.lineSeparator()));
            return false;
        }
        // isBlank rejects a URL of only spaces, which text() would turn into null anyway.
        if (urlField.getText().isBlank()) {
            Dialogs.showValidationError(frame, "Enter the JDBC connection URL.");
            return false;
        }
        return true;
    }

    /**
     * Blank text fields give null, as an option left out on the command line does.
     */
    private Params readParams() {
        Params params = new Params();
        // EngineDefinition.valueOf matches only a constant's exact name and throws
        // IllegalArgumentException for any other string.
        params.engineDefinition = EngineDefinition.valueOf(driverComboBox.getSelectedDriverName());
        params.jdbcDriver = driverComboBox.getSelectedDriverClassName();
        params.jdbcUrl = text(urlField);
        params.user = text(userField);
        params.password = text(passwordField);
        params.connectionPropertiesFile = text(propertiesFileField);
        // The field is stripped, then split on runs of whitespace. For example, "  a   b " gives
        // ["a", "b"]. A blank field splits into [""], which the filter drops, so schemas is an
        // empty list rather than null, unlike the other fields.
        params.schemas = Arrays.stream(schemasField.getText().strip().split("\\s+"))
                .filter(schema -> !schema.isEmpty())
                .collect(Collectors.toCollection(ArrayList::new));
        params.regexp = text(regexpField);
        params.lowercase = lowercaseCheckBox.isSelected();
        params.includeSchema = includeSchemaCheckBox.isSelected();
        params.verbose = verboseCheckBox.isSelected();
        params.useSsl = sslCheckBox.isSelected();
        params.truststoreUrl = text(truststoreUrlField);
        params.truststorePassword = text(truststorePasswordField);
        params.outputFile = text(outputFileField);
        return params;
    }

    /**
     * Passwords are taken as typed; other fields are stripped.
     */
    private static String text(JTextField field) {
        // JPasswordField is a JTextField, so both password fields come through here and the
        // instanceof test picks them out; getPassword returns their chars.
        String text = field instanceof JPasswordField
                ? new String(((JPasswordField) field).getPassword())
                : field.getText().strip();
        // For example, "   " in urlField strips to "" and becomes null, while a password of " "
        // stays " ".
        return text.isEmpty() ? null : text;
    }
}
