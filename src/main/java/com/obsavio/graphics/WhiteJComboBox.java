/*
 * Combo box made opaque with a white background after either constructor's super call.
 */
package com.obsavio.graphics;

import java.awt.Color;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

public class WhiteJComboBox extends JComboBox {

    public WhiteJComboBox() {
        initComboBox();
    }

    public WhiteJComboBox(ComboBoxModel aModel) {
        super(aModel);
        initComboBox();
    }

    private void initComboBox() {
        setOpaque(true);
        setBackground(Color.white);
    }
}
