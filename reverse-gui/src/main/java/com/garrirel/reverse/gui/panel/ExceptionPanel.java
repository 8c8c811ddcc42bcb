package com.garrirel.reverse.gui.panel;

import java.awt.BorderLayout;

import com.garrirel.reverse.gui.provider.Fonts;

import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Shows an error's message as wrapped, read-only text that can be selected and copied.
 */
class ExceptionPanel extends JPanel {

    ExceptionPanel(Exception e) {
        super(new BorderLayout());
        // An exception without a message shows its class name instead of "null".
        JTextArea message = new JTextArea(e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString());
        message.setName("exceptionMessage");
        message.setFont(Fonts.defaultFont());
        message.setLineWrap(true);
        message.setWrapStyleWord(true);
        message.setEditable(false);
        message.setOpaque(false);
        // A wrapping text area is as tall as its text only once it has a width.
        message.setSize(450, Short.MAX_VALUE);
        add(message, BorderLayout.CENTER);
    }
}
