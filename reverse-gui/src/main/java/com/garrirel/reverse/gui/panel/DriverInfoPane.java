/*
 * A read-only, transparent HTML view whose links open in the system browser when clicked.
 */
package com.garrirel.reverse.gui.panel;

import java.awt.Desktop;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;

public class DriverInfoPane extends JEditorPane {

    private static final String driverTable = "<html><style>table, th, td {border: 1px solid silver;}</style><table style=\"width:400px\">" +
            " <tr>" +
            "<th>Database</th>" +
            "<th>Driver</th>" +
            "<th>License</th>" +
            "</tr>" +
            "<tr>" +
            "<td>PostgreSQL 9.x</td>" +
            "<td><a href='https://jdbc.postgresql.org/download.html'>https://jdbc.postgresql.org/download.html</a></td>" +
            "<td><a href='https://jdbc.postgresql.org/about/license.html'>https://jdbc.postgresql.org/about/license.html</a>." +
            "</td>" +
            "</tr>" +
            "<tr>" +
            "<td>SQLite 3.x</td>" +
            "<td>licence</td>" +
            "<td>download</td>" +
            "</tr>" +
            "<tr>" +
            "<td>Oracle Database 11g/12c</td>" +
            "<td>licence</td>" +
            "<td>download</td>" +
            "</tr>" +
            "<tr>" +
            "<td>HSQLDB 2.3.x</td>" +
            "<td>licence</td>" +
            "<td>download</td>" +
            "</tr>" +
            "<tr>" +
            "<td>IBM DB2 9.7</td>" +
            "<td>licence</td>" +
            "<td>download</td>" +
            "</tr>" +
            "<tr>" +
            "<td>MySQL 5.x</td>" +
            "<td>licence</td>" +
            "<td>download</td>" +
            "</tr>" +
            "<tr>" +
            "<td>Microsoft SQL Server 2012 & 2014 & 2016</td>" +
            "<td>licence</td>" +
            "<td>download</td>" +
            "</tr>" +
            "<tr>" +
            "<td>Amazon Redshift</td>" +
            "<td>licence</td>" +
            "<td>download</td>" +
            "</tr>" +
            "</table></html>";

    /**
     * The given HTML is shown as is; the driver table constant is not used by this constructor.
     */
    public DriverInfoPane(String html) {
        // The content type is set before the text so the markup is parsed as HTML rather than
        // shown as plain text.
        this.setContentType("text/html");
        this.setText(html);
        // The pane must be non-editable for Swing to fire hyperlink events, so links would not
        // react without this.
        this.setEditable(false);
        this.setOpaque(false);

        this.addHyperlinkListener(e -> {
            // Only clicks pass this check, not hover enter and exit events, and nothing happens
            // where browsing is unsupported.
            if (HyperlinkEvent.EventType.ACTIVATED.equals(e.getEventType())
                    && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                try {
                    // Any failure, including a link whose URL cannot be turned into a URI, is
                    // caught and only printed.
                    Desktop.getDesktop().browse(e.getURL().toURI());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
}
