/*
 * A button styled as a plain left-aligned hyperlink that opens one fixed blog page in the system
 * browser when clicked.
 */
package com.garrirel.reverse.gui.component;

import java.awt.Color;
import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import com.garrirel.reverse.gui.provider.Fonts;

import javax.swing.JButton;
import javax.swing.SwingConstants;

public class LinkButton extends JButton {

    public LinkButton(String text) {
        setText("<html><a href>" + text + "</a></html>");
        setBorderPainted(false);
        setOpaque(false);
        setBorder(null);
        setBackground(Color.WHITE);
        setFont(Fonts.defaultFont());
        setHorizontalAlignment(SwingConstants.LEFT);
        addActionListener(e -> {
            Desktop desktop = Desktop.getDesktop();
            // Where the platform cannot browse, a click does nothing, and a failure below is only
            // printed, so the user gets no message either way.
            if (desktop.isSupported(Desktop.Action.BROWSE)) {
                try {
                    desktop.browse(new URI("https://www.schemaforge.example/blog/reverse-engineering"));
                } catch (URISyntaxException | IOException ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
}
