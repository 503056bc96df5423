/*
 * Panel that browses and edits a configuration through a ConfigurationTreeModel shown in a
 * scrollable tree, with a Refresh button below that reloads the whole tree. A right-click popup
 * appears when exactly one node is selected: setting nodes get Change and Refresh, other nodes
 * only Refresh. Change asks for a new value, prefilled with the current one, and writes it through
 * the setting node. Failures are reported in an error dialog.
 */
package com.obsavio.graphics.configuration;

import com.obsavio.graphics.AbstractTreeNode;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;

public class ConfigurationConsole extends JPanel {
    /**
     * Menu for setting nodes; simplePopup below is the Refresh-only menu for every other node.
     */
    private JPopupMenu popup = new JPopupMenu();
    private JPopupMenu simplePopup = new JPopupMenu();
    private final ConfigurationTreeModel treeModel;
    BorderLayout borderLayout = new BorderLayout();
    JTree monitorTree = new JTree();
    JScrollPane jScrollPane1 = new JScrollPane();
    JPanel jPanel1 = new JPanel();
    JButton refreshButton = new JButton();
    private JMenuItem change = new JMenuItem("Change..");
    /**
     * A cancelled dialog returns null and changes nothing. The node is refreshed whether or not
     * the write threw, so the display shows the stored value; after a successful write, setValue
     * has already refreshed it once.
     */
    private ActionListener changeActionListener = new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
            AbstractTreeNode node = (AbstractTreeNode) monitorTree.getLastSelectedPathComponent();
            if (node != null && node instanceof ConfigurationTreeModel.SettingNode) {
                ConfigurationTreeModel.SettingNode par = (ConfigurationTreeModel.SettingNode) node;
                String value = JOptionPane.showInputDialog(ConfigurationConsole.this,
                        "Enter new value",
                        par.getValue());
                if (value != null) {
                    try {
                        par.setValue(value);
                    } catch (Exception e) {
                        JOptionPane.showMessageDialog(
                                ConfigurationConsole.this,
                                "Error: " + e.getClass().getName() + ": " + e.getMessage(),
                                "Error",
                                JOptionPane.ERROR_MESSAGE);
                        e.printStackTrace();
                    }
                    treeModel.refresh(node);
                }
            }
        }
    };

    /**
     * Any exception during setup is printed and swallowed, which can leave the panel partly built.
     */
    public ConfigurationConsole(ConfigurationTreeModel model) {
        this.treeModel = model;
        try {
            jbInit();
            change.addActionListener(changeActionListener);
            popup.add(change);
            popup.add(new RefreshMenuItem());
            simplePopup.add(new RefreshMenuItem());
            monitorTree.setModel(model);
            monitorTree.addMouseListener(new PopupListener());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Puts the tree, inside the scroll pane's viewport, in the center and the button panel at the
     * bottom.
     */
    private void jbInit() throws Exception {
        this.setLayout(borderLayout);
        refreshButton.setText("Refresh");
        refreshButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                refreshButton_actionPerformed(e);
            }
        });
        this.add(jScrollPane1, BorderLayout.CENTER);
        this.add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(refreshButton, null);
        jScrollPane1.getViewport().add(monitorTree, null);
    }

    void refreshButton_actionPerformed(ActionEvent e) {
        treeModel.refresh();
    }

    /**
     * Refreshes only the selected subtree. Each popup gets its own instance because a Swing
     * component can sit in only one container at a time.
     */
    class RefreshMenuItem extends JMenuItem {
        public RefreshMenuItem() {
            super("Refresh");
            addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    AbstractTreeNode node = (AbstractTreeNode) monitorTree.getLastSelectedPathComponent();
                    if (node != null) {
                        treeModel.refresh(node);
                    }
                }
            });
        }
    }

    /**
     * Both press and release are checked because platforms differ on which of the two is the popup
     * trigger.
     */
    class PopupListener extends MouseAdapter {
        public void mousePressed(MouseEvent e) {
            maybeShowPopup(e);
        }

        public void mouseReleased(MouseEvent e) {
            maybeShowPopup(e);
        }

        /**
         * Acts on the current selection rather than the node under the pointer, and shows nothing
         * when zero or several nodes are selected.
         */
        private void maybeShowPopup(MouseEvent e) {
            if (e.isPopupTrigger() && monitorTree.getSelectionCount() == 1) {
                AbstractTreeNode node = (AbstractTreeNode) monitorTree.getLastSelectedPathComponent();
                if (node != null) {
                    if (node instanceof ConfigurationTreeModel.SettingNode) {
                        popup.show(e.getComponent(), e.getX(), e.getY());
                    } else {
                        simplePopup.show(e.getComponent(), e.getX(), e.getY());
                    }
                }
            }
        }
    }

}
