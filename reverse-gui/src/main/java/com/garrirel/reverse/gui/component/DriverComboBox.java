/*
 * A drop-down of every driver name from the shared DriverProvider, with the first enabled name
 * preselected and the others drawn in the disabled colour by the nested renderer. Disabled names
 * stay selectable, so callers check isSelectionDisabled, and the getters hand the selected name
 * back to the provider to look up its driver name, class name and bundled flag.
 */
package com.garrirel.reverse.gui.component;

import java.awt.Component;
import java.util.Collections;
import java.util.Set;

import com.garrirel.reverse.gui.provider.DriverProvider;
import com.garrirel.reverse.gui.provider.Fonts;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.UIManager;

public class DriverComboBox extends JComboBox<String> {

    private final DriverProvider provider = DriverProvider.INSTANCE;
    private final Set<String> enabledItems;

    public DriverComboBox() {
        // Adding to an empty combo box selects the first item added, so if no driver is enabled
        // that first name stays selected.
        this.provider.getDriverNames().forEach(this::addItem);
        this.enabledItems = this.provider.getEnabledDriverNames();
        // Which enabled name counts as first follows the iteration order of the set the provider
        // returns.
        this.enabledItems.stream().findFirst().ifPresent(this::setSelectedItem);
        this.setRenderer(new DisabledItemRenderer(this.enabledItems));
        this.setFont(Fonts.defaultFont());
        this.setEditable(false);
    }

    public String getSelectedDriverName() {
        return this.provider.getDriverName((String) getSelectedItem());
    }

    public String getSelectedDriverClassName() {
        return this.provider.getDriverClassName((String) getSelectedItem());
    }

    public boolean isSelectedDriverBundled() {
        return this.provider.isBundled((String) getSelectedItem());
    }

    /**
     * A null selection, as in an empty list, counts as not disabled, so this is true only for a
     * real, non-enabled pick.
     */
    public boolean isSelectionDisabled() {
        return getSelectedItem() != null && !this.enabledItems.contains(getSelectedItem());
    }

    /**
     * Specific class responsible for handling colors of disabled items within combo box.
     */
    static class DisabledItemRenderer extends DefaultListCellRenderer {

        private final Set<String> enabledItems;

        public DisabledItemRenderer(Set<String> enabledItems) {
            // Wraps the same set the combo box holds in a read-only view, so both judge items
            // against one set.
            this.enabledItems = Collections.unmodifiableSet(enabledItems);
        }

        @Override
        public Component getListCellRendererComponent(JList<?> list,
                                                      Object value,
                                                      int index,
                                                      boolean isSelected,
                                                      boolean cellHasFocus) {
            // The superclass call resets the colours on this reused component for each cell, which
            // keeps enabled rows from keeping the grey set for an earlier disabled row.
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            if (!this.enabledItems.contains(value)) {
                this.setForeground(UIManager.getColor("Label.disabledForeground"));
            }
            return this;
        }
    }
}
