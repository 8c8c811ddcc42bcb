/*
 * Builds a bar with one Help menu whose About item opens the about dialog over the given frame.
 */
package com.garrirel.reverse.gui.component;

import com.garrirel.reverse.gui.panel.Dialogs;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * The window's menu bar: Help → About.
 */
public class AppMenuBar extends JMenuBar {

    public AppMenuBar(JFrame frame) {
        JMenu helpMenu = new JMenu("Help");
        // The menu and its item get names so tests can find them.
        helpMenu.setName("helpMenu");
        JMenuItem aboutItem = new JMenuItem("About");
        aboutItem.setName("aboutMenuItem");
        aboutItem.addActionListener(e -> Dialogs.showAboutDialog(frame));
        helpMenu.add(aboutItem);
        add(helpMenu);
    }
}
