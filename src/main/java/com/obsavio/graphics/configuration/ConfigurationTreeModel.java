/*
 * Tree model over a configuration store in three levels: the root node lists the store's contexts,
 * each context node lists its keys, and each leaf setting node shows key=value. Children are built
 * afresh on every getChildren call and sorted with a locale collator on their display text.
 * Refreshing a node calls the node's own refresh and then reload, which tells tree listeners that
 * the structure under it changed. The root starts null, so setRoot must come before refresh.
 */
package com.obsavio.graphics.configuration;

import com.obsavio.graphics.AbstractTreeNode;
import com.obsavio.util.Configuration;
import com.obsavio.util.config.ConfigurationException;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

public class ConfigurationTreeModel extends DefaultTreeModel {
    /**
     * Compares display text with the default locale's collator rather than by raw char values.
     */
    protected Comparator compare = new Comparator() {
        private Comparator collator = Collator.getInstance();

        public int compare(Object a, Object b) {
            return collator.compare(a.toString(), b.toString());
        }
    };

    /**
     * Takes an AbstractTreeNode, so it is an overload beside the inherited setRoot(TreeNode); only
     * calls through this type trigger the refresh.
     */
    public void setRoot(AbstractTreeNode root) {
        super.setRoot(root);
        refresh();
    }

    public ConfigurationTreeModel() {
        super(null);
    }

    public void refresh() {
        refresh((AbstractTreeNode) root);
    }

    /**
     * Expects a node of this model; a null node throws at node.refresh.
     */
    public void refresh(AbstractTreeNode node) {
        node.refresh();
        reload(node);
    }

    protected class ConfigurationNode extends AbstractTreeNode {
        protected final String name;
        protected final Configuration config;

        /**
         * The parent is passed on to AbstractTreeNode; the root uses null.
         */
        protected ConfigurationNode(TreeNode parent, Configuration config, String name) {
            super(parent);
            this.config = config;
            this.name = name;
        }

        /**
         * With no store the root has no children.
         */
        public Vector getChildren() {
            Vector c = new Vector();
            if (config.getStore() != null) {
                Enumeration en = config.getStore().getContexts();
                while (en.hasMoreElements()) {
                    String name = (String) en.nextElement();
                    c.add(new ContextNode(this, config, name));
                }
            }
            Collections.sort(c, compare);
            return c;
        }

        public String toString() {
            return name;
        }
    }

    protected class ContextNode extends AbstractTreeNode {
        protected final Configuration config;
        protected final String context;

        protected ContextNode(TreeNode parent, Configuration config, String context) {
            super(parent);
            this.config = config;
            this.context = context;
        }

        /**
         * Unlike the root, this assumes the store is present.
         */
        public Vector getChildren() {
            Vector c = new Vector();
            Enumeration en = config.getStore().getKeys(context);
            while (en.hasMoreElements()) {
                String key = (String) en.nextElement();
                c.add(new SettingNode(this, config, context, key));
            }
            Collections.sort(c, compare);
            return c;
        }

        public String toString() {
            return context;
        }
    }

    protected class SettingNode extends AbstractTreeNode {
        protected final String context, key;
        protected final Configuration config;

        protected SettingNode(TreeNode parent, Configuration config, String context, String key) {
            super(parent);
            this.config = config;
            this.context = context;
            this.key = key;
        }

        public void setValue(String s) throws ConfigurationException {
            config.setString(context, key, s);
            // Committed at once, as the client's configuration buffers writes until a commit and
            // the console has no other place that commits. A write that throws skips this
            // refresh and leaves the display unchanged.
            config.commit();
            ConfigurationTreeModel.this.refresh(this);
        }

        public Vector getChildren() { return new Vector(); }

        /**
         * A missing key shows as ???, both in the tree text and in the prefilled edit dialog.
         */
        public String getValue() {
            try {
                return config.getString(context, key);
            } catch (MissingResourceException ex) {
                return "???";
            }
        }

        public String toString() {
            return "" + key + "=" + getValue();
        }
    }

}
