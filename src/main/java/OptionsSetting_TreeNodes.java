import java.awt.Color;

import javax.swing.Icon;

/**
 * Node of the settings tree: an icon, a text colour and the label, which toString returns so that
 * SettingsTree_mouseReleased can match it against SetTreeItems.
 */
class OptionsSetting_TreeNodes {
    Icon icon;
    Color color;
    String label;

    public OptionsSetting_TreeNodes(Icon icon, Color color, String label) {
        this.icon = icon;
        this.color = color;
        this.label = label;
    }

    /**
     * Returns label as it stands, null included, so two nodes with the same label match the same
     * page.
     */
    public String toString() { return label; }
}
