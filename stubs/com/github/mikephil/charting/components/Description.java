// Replacement for the chart library's description: the small label in the chart's lower right corner.
package com.github.mikephil.charting.components;

/**
 * Enabled by default with the library's placeholder text; callers switch it off.
 */
public class Description {
    private boolean enabled = true;
    private final String text = "Description Label";

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getText() {
        return text;
    }
}
