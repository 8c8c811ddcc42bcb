package com.garrirel.reverse.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.garrirel.reverse.params.EngineDefinition;
import com.garrirel.reverse.params.Params;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives the real window (it needs a display: xvfb-run): fills its fields, presses its buttons on
 * the event dispatch thread and answers the dialogs it opens. The consumers do what the engine's
 * would: the first opens a JDBC connection to an in-memory HSQLDB and throws the driver's message
 * as ConnectionTester does, the second writes the output file and logs through its ConsoleLogger.
 */
class ReverseEngineeringAppTest {

    private static final String URL = "jdbc:hsqldb:mem:window_test";

    private final List<Params> generated = new CopyOnWriteArrayList<>();
    private JFrame frame;

    @TempDir
    Path dir;

    @BeforeEach
    void openWindow() {
        Set<Frame> before = Set.of(Frame.getFrames());
        new ReverseEngineeringApp().start(
                params -> {
                    try (Connection connection = DriverManager.getConnection(params.jdbcUrl, params.user, params.password)) {
                        connection.getMetaData();
                    } catch (SQLException e) {
                        throw new RuntimeException(e.getLocalizedMessage());
                    }
                },
                (params, logger) -> {
                    generated.add(params);
                    logger.info("Tables: 1");
                    try {
                        Files.writeString(Path.of(params.outputFile), "<model/>");
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                });
        frame = (JFrame) await(() -> Arrays.stream(Frame.getFrames())
                .filter(f -> !before.contains(f) && f.isShowing())
                .findFirst());
    }

    @AfterEach
    void closeWindows() throws Exception {
        // A failed test may leave a modal dialog open; disposing it ends its wait.
        SwingUtilities.invokeAndWait(() -> Arrays.stream(Window.getWindows()).forEach(Window::dispose));
    }

    @Test
    void windowOpensWithFormMenuAndIcon() {
        assertEquals("Schemaforge Reverse Engineering", frame.getTitle());
        assertNotNull(frame.getIconImage());
        assertEquals("Help", frame.getJMenuBar().getMenu(0).getText());
        Stream.of("urlField", "userField", "passwordField", "propertiesFileField", "schemasField", "regexpField",
                        "lowercaseCheckBox", "includeSchemaCheckBox", "verboseCheckBox", "sslCheckBox",
                        "truststoreUrlField", "truststorePasswordField", "outputFileField", "logArea")
                .forEach(name -> assertTrue(find(frame, name).isShowing(), name));
        // HSQLDB is the only driver on the test class path, so it is the one preselected.
        assertEquals(EngineDefinition.HSQL_DB.getName(), ((JComboBox<?>) find(frame, "driverComboBox")).getSelectedItem());
    }

    @Test
    void testConnectionTellsSuccessAndShowsTheDriversError() {
        type("urlField", URL);
        click(frame, "testConnectionButton");
        assertEquals("Connection successful.", answer("Test connection", "OK"));

        type("urlField", "jdbc:hsqldb:mem:missing;ifexists=true");
        click(frame, "testConnectionButton");
        assertTrue(answer("Error", "Close").contains("Database does not exists"));
    }

    @Test
    void generateWritesTheFileLogsAndNamesIt() throws Exception {
        Path output = dir.resolve("model.xml");
        type("urlField", URL);
        type("schemasField", " public  sales ");
        type("outputFileField", output + " ");
        click(frame, "generateButton");

        assertEquals("Done. Generated to '" + output + "'.", answer("Generation", "OK"));
        assertEquals("<model/>", Files.readString(output));
        assertTrue(onEdt(() -> ((JTextComponent) find(frame, "logArea")).getText()).contains("Tables: 1"));
        Params params = generated.get(0);
        assertEquals(EngineDefinition.HSQL_DB, params.engineDefinition);
        assertEquals("org.hsqldb.jdbcDriver", params.jdbcDriver);
        assertEquals(List.of("public", "sales"), params.schemas);
        assertEquals(output.toString(), params.outputFile);
        assertNull(params.regexp);
        assertNull(params.user);
    }

    @Test
    void missingUrlOutputOrDriverRunsNothing() {
        click(frame, "generateButton");
        assertEquals("Enter the JDBC connection URL.", answer("Validation", "OK"));

        type("urlField", URL);
        click(frame, "generateButton");
        assertEquals("Choose the output file.", answer("Validation", "OK"));

        onEdt(() -> {
            ((JComboBox<?>) find(frame, "driverComboBox")).setSelectedItem(EngineDefinition.ORACLE.getName());
            return null;
        });
        click(frame, "testConnectionButton");
        assertTrue(answer("Warning", "OK").contains("oracle.jdbc.driver.OracleDriver"));
        assertTrue(generated.isEmpty());
    }

    @Test
    void existingFileIsReplacedOnlyAfterYes() throws Exception {
        Path output = Files.writeString(dir.resolve("model.xml"), "old");
        type("urlField", URL);
        type("outputFileField", output.toString());

        click(frame, "generateButton");
        assertTrue(answer("File exists", "No").contains("'model.xml' already exists"));
        assertEquals("old", Files.readString(output));
        assertTrue(generated.isEmpty());

        click(frame, "generateButton");
        answer("File exists", "Yes");
        answer("Generation", "OK");
        assertEquals("<model/>", Files.readString(output));
    }

    @Test
    void aboutShowsLogoAndText() {
        click(frame.getJMenuBar().getMenu(0).getPopupMenu(), "aboutMenuItem");
        JDialog about = dialog("About");
        JLabel logo = (JLabel) components(about).filter(c -> c instanceof JLabel && ((JLabel) c).getIcon() != null)
                .findFirst().orElseThrow();
        assertEquals(200, ((ImageIcon) logo.getIcon()).getIconWidth());
        assertTrue(answer("About", "Close").contains("Application helps to import an existing database"));
    }

    private void type(String name, String text) {
        onEdt(() -> {
            ((JTextComponent) find(frame, name)).setText(text);
            return null;
        });
    }

    /**
     * Later, not and-wait: the click may open a modal dialog, which does not return until answered.
     */
    private static void click(Container container, String name) {
        SwingUtilities.invokeLater(((AbstractButton) find(container, name))::doClick);
    }

    /**
     * Waits for the dialog, presses its button and returns the text it showed.
     */
    private static String answer(String title, String button) {
        JDialog dialog = dialog(title);
        String text = onEdt(() -> components(dialog)
                .filter(c -> c instanceof JOptionPane)
                .map(c -> ((JOptionPane) c).getMessage())
                .flatMap(message -> message instanceof Component
                        ? components((Component) message).filter(c -> c instanceof JTextComponent)
                                .map(c -> text((JTextComponent) c))
                        : Stream.of(String.valueOf(message)))
                .collect(Collectors.joining("\n")));
        SwingUtilities.invokeLater(() -> components(dialog)
                .filter(c -> c instanceof AbstractButton && button.equals(((AbstractButton) c).getText()))
                .findFirst().map(AbstractButton.class::cast).orElseThrow().doClick());
        await(() -> dialog.isShowing() ? Optional.empty() : Optional.of(dialog));
        return text;
    }

    /**
     * The text as shown, without markup.
     */
    private static String text(JTextComponent component) {
        try {
            return component.getDocument().getText(0, component.getDocument().getLength());
        } catch (BadLocationException e) {
            throw new AssertionError(e);
        }
    }

    private static JDialog dialog(String title) {
        return await(() -> Arrays.stream(Window.getWindows())
                .filter(w -> w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle()))
                .map(JDialog.class::cast)
                .findFirst());
    }

    private static Component find(Container container, String name) {
        return components(container).filter(c -> name.equals(c.getName())).findFirst().orElseThrow();
    }

    private static Stream<Component> components(Component component) {
        Stream<Component> children = component instanceof Container
                ? Arrays.stream(((Container) component).getComponents()).flatMap(ReverseEngineeringAppTest::components)
                : Stream.empty();
        return Stream.concat(Stream.of(component), children);
    }

    private static <T> T onEdt(Supplier<T> supplier) {
        Object[] result = new Object[1];
        try {
            SwingUtilities.invokeAndWait(() -> result[0] = supplier.get());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        @SuppressWarnings("unchecked")
        T value = (T) result[0];
        return value;
    }

    /**
     * Polls for up to ten seconds, so a missing window or dialog fails the test instead of hanging.
     */
    private static <T> T await(Supplier<Optional<T>> supplier) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            Optional<T> value = onEdt(supplier);
            if (value.isPresent()) {
                return value.get();
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
