package com.garmedor.locale.gui.swing;

import java.awt.Color;
import java.awt.Font;

import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Around the TitledBorder class from Swing, that can be enabled/disabled.
 * <p />
 * When disabled, the title's color is changed to Gray, and its original color
 * saved.
 */
public class TitledBorderEx extends TitledBorder {

    /**
     * creates a border with the given title.
     */
    public TitledBorderEx(String title) {
        super(title);
    }

    /**
     * creates a border with the given title, using the specified inner border.
     */
    public TitledBorderEx(Border border, String title) {
        super(border, title);
    }

    /**
     * creates a border with title, using the specified justification and position.
     */
    public TitledBorderEx(Border border, String title, int titleJustification, int titlePosition) {
        super(border, title, titleJustification, titlePosition);
    }

    /**
     * creates a border with title, using the specified Font and default text color.
     */
    public TitledBorderEx(Border border, String title, int titleJustification, int titlePosition, Font titleFont) {
        super(border, title, titleJustification, titlePosition, titleFont);
    }

    /**
     * creates a border with title, using the specified inner border, justification, position, Font and text color.
     */
    public TitledBorderEx(Border border, String title, int titleJustification, int titlePosition, Font titleFont, Color titleColor) {
        super(border, title, titleJustification, titlePosition, titleFont, titleColor);
        mEnabledTitleColor = titleColor;
    }


    // enable or disable this titled border. ONly changes the title color to gray when disabled.
    public void setEnabled(boolean yesNo) {
        // Skipping repeated calls matters: a second disable would otherwise save gray as the color
        // to restore.
        if (yesNo != mEnabled) {
            mEnabled = yesNo;
            if (yesNo) {
                if (mEnabledTitleColor!=null) super.setTitleColor(mEnabledTitleColor);
            } else {
                // Saves the live color first, so it covers colors set through any constructor or
                // the look and feel.
                mEnabledTitleColor = super.getTitleColor();
                // Calls super so the gray is not recorded as the enabled color by the override
                // below.
                super.setTitleColor(Color.GRAY);
            }
        }
    }

    public void setTitleColor(Color titleColor) {
        // Records the new color as the one to restore when the border is enabled again.
        super.setTitleColor(titleColor);
        mEnabledTitleColor = titleColor;
    }

    private Color mEnabledTitleColor = null;
    private boolean mEnabled = true;
}
