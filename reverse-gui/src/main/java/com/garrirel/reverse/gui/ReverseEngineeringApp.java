package com.garrirel.reverse.gui;

import com.garrirel.reverse.gui.component.AppMenuBar;
import com.garrirel.reverse.gui.panel.MainPanel;
import com.garrirel.reverse.params.ConsoleLogger;
import com.garrirel.reverse.params.Params;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Implementation of Reverse Engineering GUI application.<br>
 * Use this app from another main class to allow users to run Reverse Engineering.<br><br>
 * <u><b>Example:</u></b>
 * <pre>
 *      public class ReverseEngineeringMain {
 *        public static void main(String[] args) {
 *          ReverseEngineeringApp app = new ReverseEngineeringApp();
 *
 *          Consumer<Params> firstConsumer = ep -> {};
 *          BiConsumer<Params, ConsoleLogger> secondConsumer = (ep, gp) -> {};
 *
 *          app.start(firstConsumer, secondConsumer);
 *        }
 *      }
 * </pre>
 */
public class ReverseEngineeringApp {
    
    /**
     * Returns at once; the window is built later on the Swing event dispatch thread. Both
     * consumers go to MainPanel unchanged.
     */
    public void start(Consumer<Params> testConsumer,
                      BiConsumer<Params, ConsoleLogger> generateConsumer) {
        SwingUtilities.invokeLater(() -> this.createWindow(testConsumer, generateConsumer));
    }

    private void createWindow(Consumer<Params> testConsumer,
                              BiConsumer<Params, ConsoleLogger> generateConsumer) {
        JFrame frame = new JFrame("Schemaforge Reverse Engineering");
        // Closing disposes only this frame and does not call System.exit, so the caller's JVM
        // keeps running.
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.getContentPane().add(new MainPanel(frame, testConsumer, generateConsumer));
        frame.setJMenuBar(new AppMenuBar(frame));
        frame.setLocationByPlatform(true);
        frame.setSize(700, 750);
        // "/icon.png" must be packaged at the resource root, because ImageIcon throws
        // NullPointerException on the null URL returned when it is missing.
        frame.setIconImage(new ImageIcon(getClass().getResource("/icon.png")).getImage());
        frame.setVisible(true);
    }
}
