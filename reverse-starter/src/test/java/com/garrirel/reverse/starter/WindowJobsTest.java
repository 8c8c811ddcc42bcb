/*
 * Each test builds an HSQLDB file database with one table, starts Main with -gui, takes the frame
 * that appears, then selects the HSQLDB engine and the SA user. Tests drive the window only
 * through helpers that touch Swing on the event dispatch thread. type sets text and click queues a
 * button press. answer waits for a titled dialog, reads its message, presses a button and waits
 * for the dialog to close. await polls with a deadline so a missing window fails rather than
 * hangs, and every window is disposed after each test.
 */
package com.garrirel.reverse.starter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.garrirel.reverse.params.EngineDefinition;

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
 * The window's jobs, started as ./run starts it (Main with -gui; it needs a display: xvfb-run):
 * fills its fields, presses its buttons on the event dispatch thread and answers the dialogs it
 * opens. Test connection and Generate run the real ConnectionTester and ReverseEngine on an HSQLDB
 * file database made here.
 */
class WindowJobsTest {

    /**
     * The window Main opened for the current test.
     */
    private JFrame frame;
    private String url;

    @TempDir
    Path dir;

    @BeforeEach
    void openWindow() throws Exception {
        // shutdown=true makes HSQLDB close the database when its last connection closes, so the
        // table is on disk before the window opens it.
        url = "jdbc:hsqldb:file:" + dir.resolve("db/shop") + ";shutdown=true";
        try (Connection connection = DriverManager.getConnection(url, "SA", "")) {
            connection.createStatement().execute("CREATE TABLE item (id INT PRIMARY KEY, name VARCHAR(20))");
        }
        // Frames listed before the launch are excluded, so frames left from earlier tests are not
        // mistaken for the new one.
        Set<Frame> before = Set.of(Frame.getFrames());
        Main.main(new String[] {"-gui"});
        // The frame may show after main returns, so the lookup polls until a new showing frame
        // exists.
        frame = (JFrame) await(() -> Arrays.stream(Frame.getFrames())
                .filter(f -> !before.contains(f) && f.isShowing())
                .findFirst());
        // onEdt takes a Supplier, hence the null returned by actions that have no result.
        onEdt(() -> {
            ((JComboBox<?>) find(frame, "driverComboBox")).setSelectedItem(EngineDefinition.HSQL_DB.getName());
            return null;
        });
        // SA with an empty password is the HSQLDB account the database was made with.
        type("userField", "SA");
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
        Stream.of("driverComboBox", "urlField", "userField", "passwordField", "propertiesFileField", "schemasField", "regexpField",
                        "lowercaseCheckBox", "includeSchemaCheckBox", "verboseCheckBox", "sslCheckBox",
                        "truststoreUrlField", "truststorePasswordField", "outputFileField", "logArea")
                .forEach(name -> assertTrue(find(frame, name).isShowing(), name));
    }

    @Test
    void testConnectionTellsSuccessAndShowsTheDriversError() {
        type("urlField", url);
        click(frame, "testConnectionButton");
        assertEquals("Connection successful.", answer("Test connection", "OK"));

        // ifexists=true makes HSQLDB refuse to create the in-memory database, so the driver
        // reports an error.
        type("urlField", "jdbc:hsqldb:mem:missing;ifexists=true");
        click(frame, "testConnectionButton");
        assertTrue(answer("Error", "Close").contains("Database does not exists"));
    }

    @Test
    void generateWritesTheModelLogsAndNamesIt() throws Exception {
        Path output = dir.resolve("model.xml");
        type("urlField", url);
        // The padding around the schema and the output path checks that both are trimmed, since
        // the message and the log expect the bare path.
        type("schemasField", " PUBLIC ");
        type("outputFileField", output + " ");
        click(frame, "generateButton");

        assertEquals("Done. Generated to '" + output + "'.", answer("Generation", "OK"));
        // HSQLDB stores the unquoted table name in upper case.
        assertTrue(Files.readString(output).contains("<Name>ITEM</Name>"));
        String log = onEdt(() -> ((JTextComponent) find(frame, "logArea")).getText());
        assertTrue(log.contains("Found:") && log.contains("1  table(s)") && log.contains(output.toString()), log);
    }

    @Test
    void missingUrlOutputOrDriverRunsNothing() throws Exception {
        // With every field empty, the URL is checked before the output file.
        click(frame, "generateButton");
        assertEquals("Enter the JDBC connection URL.", answer("Validation", "OK"));

        type("urlField", url);
        click(frame, "generateButton");
        assertEquals("Choose the output file.", answer("Validation", "OK"));

        // With Oracle selected, the warning is expected to name the driver class
        // oracle.jdbc.driver.OracleDriver.
        onEdt(() -> {
            ((JComboBox<?>) find(frame, "driverComboBox")).setSelectedItem(EngineDefinition.ORACLE.getName());
            return null;
        });
        click(frame, "testConnectionButton");
        assertTrue(answer("Warning", "OK").contains("oracle.jdbc.driver.OracleDriver"));
        // Only the database directory exists, so none of these presses wrote an output file.
        assertEquals(List.of("db"), Files.list(dir).map(p -> p.getFileName().toString()).collect(Collectors.toList()));
    }

    @Test
    void existingFileIsReplacedOnlyAfterYes() throws Exception {
        Path output = Files.writeString(dir.resolve("model.xml"), "old");
        type("urlField", url);
        type("outputFileField", output.toString());

        click(frame, "generateButton");
        // Answering No leaves the old content in place.
        assertTrue(answer("File exists", "No").contains("'model.xml' already exists"));
        assertEquals("old", Files.readString(output));

        click(frame, "generateButton");
        answer("File exists", "Yes");
        answer("Generation", "OK");
        assertTrue(Files.readString(output).contains("<DatabaseModel"));
    }

    @Test
    void aboutShowsLogoAndText() {
        // The menu item lives in the menu's popup, not in the frame's component tree, so the
        // search starts there.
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
        // The message is read before the button is pressed, while the dialog still shows it.
        JDialog dialog = dialog(title);
        String text = onEdt(() -> components(dialog)
                .filter(c -> c instanceof JOptionPane)
                .map(c -> ((JOptionPane) c).getMessage())
                .flatMap(message -> message instanceof Component
                        ? components((Component) message).filter(c -> c instanceof JTextComponent)
                                .map(c -> text((JTextComponent) c))
                        : Stream.of(String.valueOf(message)))
                .collect(Collectors.joining("\n")));
        // Pressing is queued rather than waited for, because closing a modal dialog lets the code
        // that opened it resume on the dispatch thread.
        SwingUtilities.invokeLater(() -> components(dialog)
                .filter(c -> c instanceof AbstractButton && button.equals(((AbstractButton) c).getText()))
                .findFirst().map(AbstractButton.class::cast).orElseThrow().doClick());
        // Returning the dialog once it is no longer showing ends the wait, so the next step sees
        // the state after the answer.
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
        // A missing name ends the test with NoSuchElementException.
        return components(container).filter(c -> name.equals(c.getName())).findFirst().orElseThrow();
    }

    /**
     * Walks the tree depth first, listing each component before its children and starting with the
     * given one.
     */
    private static Stream<Component> components(Component component) {
        Stream<Component> children = component instanceof Container
                ? Arrays.stream(((Container) component).getComponents()).flatMap(WindowJobsTest::components)
                : Stream.empty();
        return Stream.concat(Stream.of(component), children);
    }

    private static <T> T onEdt(Supplier<T> supplier) {
        // The one-element array lets the lambda hand its result back out of invokeAndWait.
        Object[] result = new Object[1];
        try {
            SwingUtilities.invokeAndWait(() -> result[0] = supplier.get());
        } catch (Exception e) {
            // Failures inside invokeAndWait arrive wrapped in an exception and are rethrown as
            // test failures.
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
        // The deadline is 10,000 ms with 50 ms pauses, about 200 polls, and each poll runs on the
        // dispatch thread.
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
