/*
 * Static helpers that show the application's modal dialogs over a parent frame: errors, warnings,
 * success notices, an overwrite check, a file chooser and the About box. The overwrite check and
 * the file chooser return small one-method interfaces, so a caller reads the answer after the
 * dialog has closed.
 */
package com.garrirel.reverse.gui.panel;

import java.awt.BorderLayout;
import java.io.File;
import java.util.Optional;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class Dialogs {

    /**
     * The exception is shown inside an ExceptionPanel with a single Close button rather than as a
     * plain message.
     */
    static void showErrorDialog(JFrame parent, Exception e) {
        JOptionPane.showOptionDialog(
                parent,
                new ExceptionPanel(e),
                "Error",
                // required styling
                JOptionPane.DEFAULT_OPTION,
                JOptionPane.PLAIN_MESSAGE,
                // no icon
                null,
                // length of this "array" defines how many options will be available in dialog panel
                new String[]{"Close"},
                "Close");
    }

    static void showGenerationSuccess(JFrame parent, JTextField targetFileField) {
        // The path is stripped first, so a field holding " out.xml " reports 'out.xml'.
        String message = String.format(
                "Done. Generated to '%s'.",
                targetFileField.getText().strip());
        JOptionPane.showMessageDialog(parent, message, "Generation", JOptionPane.PLAIN_MESSAGE);
    }

    static void showConnectionSuccess(JFrame parent) {
        JOptionPane.showMessageDialog(parent, "Connection successful.", "Test connection", JOptionPane.INFORMATION_MESSAGE);
    }

    static void showValidationError(JFrame parent, String message) {
        JOptionPane.showMessageDialog(parent, message, "Validation", JOptionPane.WARNING_MESSAGE);
    }

    /**
     * Together with showAboutDialog, the only helper reachable from outside this package.
     */
    public static void showWarning(JFrame parent, String message) {
        JOptionPane.showMessageDialog(parent, message, "Warning", JOptionPane.WARNING_MESSAGE);
    }

    static ConfirmationResponse confirmOverwrite(JFrame parent, String fileName) {
        // The dialog blocks until the user answers; the int it returns is kept for the lambda
        // below.
        final int confirmation = JOptionPane.showConfirmDialog(
                parent,
                String.format(
                        "A file named '%s' already exists.%sDo you want to replace it?",
                        fileName,
                        System.lineSeparator()),
                "File exists",
                JOptionPane.YES_NO_OPTION);
        // Closing the dialog without choosing gives CLOSED_OPTION, which isConfirmed treats as a
        // refusal just like NO_OPTION.
        return () -> confirmation;
    }

    interface ConfirmationResponse {
        int response();

        default boolean isConfirmed() {
            return JOptionPane.YES_OPTION == response();
        }
    }

    interface FileSelection {
        Optional<File> getSelectedFile();
    }

    static FileSelection chooseFile(JFrame parent) {
        // The chooser opens in the process's working directory.
        JFileChooser fileChooser = new JFileChooser(".");
        int status = fileChooser.showDialog(parent, "Select");
        // Cancel or a chooser error leaves status other than APPROVE_OPTION, which yields an empty
        // Optional below.
        if (status == JFileChooser.APPROVE_OPTION) {
            File selectedFile = fileChooser.getSelectedFile();
            return () -> Optional.of(selectedFile);
        } else {
            return Optional::empty;
        }
    }

    /**
     * Shows the About dialog with the application logo and description.
     */
    public static void showAboutDialog(JFrame parent) {
        JOptionPane.showOptionDialog(
                parent,
                createAboutPanel(),
                "About",
                // required styling
                JOptionPane.DEFAULT_OPTION,
                JOptionPane.PLAIN_MESSAGE,
                // no icon
                null,
                // length of this "array" defines how many options will be available in dialog panel
                new String[]{"Close"},
                "Close");
    }

    /**
     * The logo goes above the text in a BorderLayout, and the text is a DriverInfoPane so its site
     * link opens in the browser.
     */
    private static JPanel createAboutPanel() {
        final ImageIcon image = new ImageIcon(Dialogs.class.getResource("/garrirel_logo.png"));
        final JLabel logoLabel = new JLabel(image);
        logoLabel.setHorizontalAlignment(SwingConstants.LEFT);
        final DriverInfoPane infoPane =
                new DriverInfoPane("<html style='font-family: Dialog'>"
                        + "<h3>Reverse Engineering</h3>"
                        + "Application helps to import an existing database into Schemaforge."
                        + "<p style='font-size:9px'>Reverse Engineering connects to your database, reads the table and view details and stores the info in an XML file.<br>"
                        + "Import the XML file into your database model and voila - your database is in Schemaforge!</p>"
                        + "<br><br>Site: <a href='https://www.schemaforge.example'>Schemaforge</a>"
                        + "</html>");

        final JPanel pane = new JPanel(new BorderLayout());
        pane.add(logoLabel, BorderLayout.NORTH);
        pane.add(infoPane, BorderLayout.CENTER);
        return pane;
    }
}
