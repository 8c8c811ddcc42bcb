package com.garrirel.reverse.gui.provider;

import java.awt.Font;

/**
 * Fonts shared by the window's components.
 */
public class Fonts {

    /**
     * Swing's default logical font family, plain.
     */
    public static Font defaultFont() {
        return new Font(Font.DIALOG, Font.PLAIN, 12);
    }
}
