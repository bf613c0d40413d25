/*
 * Builds a help dialog with a localized text label in the center and a close button at the bottom
 * right. All texts come from this dialog class's own resource bundle, in the GUI locale. The
 * constructor sizes the dialog and centers it over the parent, ready to be shown.
 */
package com.garmedor.lexicon.editor;

import com.garmedor.locale.gui.GuiLocMan;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Explains the "add phonetics automatically" option.
 */
public class TranscribeHelpDialog extends javax.swing.JDialog {

    /**
     * Field initializers run before the constructor body, so the manager exists when the texts
     * below are read.
     */
    private final GuiLocMan mLocManager = new GuiLocMan(this);

    public TranscribeHelpDialog(Frame parent, boolean modal) {
        super(parent, modal);
        // The window close box and the button both dispose the dialog, so showing it again takes a
        // new instance.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(mLocManager.getResString("DIALOG__TITLE__TEXT")); // NOI18N

        JLabel lblHelp = new JLabel(mLocManager.getResString("LABEL__HELP__TEXT")); // NOI18N
        lblHelp.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        getContentPane().add(lblHelp, BorderLayout.CENTER);

        JButton btnClose = new JButton(mLocManager.getResString("BUTTON__CLOSE__TEXT")); // NOI18N
        btnClose.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });
        JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pnlButtons.add(btnClose);
        getContentPane().add(pnlButtons, BorderLayout.SOUTH);
        // Pressing Enter closes the dialog.
        getRootPane().setDefaultButton(btnClose);

        // pack must come before setLocationRelativeTo so the centering uses the final size.
        pack();
        setLocationRelativeTo(parent);
    }
}
