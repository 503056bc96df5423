/*
 * Builds a Swing tree of the monitoring state. The root lists each network from the manager plus a
 * total-monitor summary. Each network lists its parameters, a count line and its monitors, and
 * each monitor lists a time line and its parameters. Nodes build their children in getChildren as
 * new Vectors from live data, so refresh followed by reload is what makes the view current.
 * searchMonitor refreshes too, then walks the rebuilt nodes.
 */
package com.obsavio.graphics.monitor;

import com.obsavio.graphics.AbstractTreeNode;
import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.MonitorManager;
import com.obsavio.monitoring.Network;
import com.obsavio.monitoring.NetworkObject;
import com.obsavio.util.parameter.Parameter;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

class MonitorTreeModel extends DefaultTreeModel {

  /**
   * Leaf for one parameter of its parent's object; the value is read on every toString, so the
   * label follows the current value.
   */
  class ParameterNode extends AbstractTreeNode {
    protected final NetworkObject object;
    protected final Parameter param;

    private ParameterNode(NetworkObjectNode parent, Parameter param) {
      super(parent);
      this.object = parent.object;
      this.param = param;
    }

    public Vector getChildren() {
      return new Vector();
    }

    public String toString() {
      Object value = object.getValue(param);
      if (value == null) {
        value = "null";
      }
      return param.getKey() + "=" + value;
    }
  }

  class NetworkObjectNode extends AbstractTreeNode {
    protected final NetworkObject object;

    private NetworkObjectNode(NetworkObject object, TreeNode parent) {
      super(parent);
      this.object = object;
    }

    /**
     * Parameters come sorted by label and, for a network, are followed by its sorted monitors. The
     * count line is then inserted at index 1, or at 0 when the list is empty, so with no
     * parameters it lands after the first monitor. For a monitor, the time line goes first.
     */
    public Vector getChildren() {
      Vector subNodes = new Vector();
      Enumeration parameters = object.getParameters();
      while (parameters.hasMoreElements()) {
        Parameter param = (Parameter) parameters.nextElement();
        subNodes.addElement(new ParameterNode(this, param));
      }
      Collections.sort(subNodes, compare);
      if (object instanceof Network) {
        Vector monitorNodes = new Vector();
        Enumeration monitors = ((Network) object).getMonitors();
        while (monitors.hasMoreElements()) {
          Monitor monitor = (Monitor) monitors.nextElement();
          monitorNodes.addElement(new NetworkObjectNode(monitor, this));
        }
        Collections.sort(monitorNodes, compare);
        subNodes.addAll(monitorNodes);
      } else if (object instanceof Monitor) {
        long monitorTimeOffset = ((Monitor) object).getMonitorTimeOffset();
        long monitorTime = ((Monitor) object).getMonitorTime();
        // The label says seconds, so the offset is taken as milliseconds and integer-divided; for
        // example, 2500 becomes 2.
        StaticNode timeNode = new StaticNode(this, "Time offset [sec]=" + (monitorTimeOffset / 1000) + " time=" + new Date(monitorTime));
        subNodes.add(0, timeNode);
      }
      if (object instanceof Network) {
        StaticNode networkNode = new StaticNode(this, getMonitorCount(((Network) object).getMonitors()));
        subNodes.add(Math.min(1, subNodes.size()), networkNode);
      }
      return subNodes;
    }

    public String toString() {
      int id;
      if (object instanceof Monitor) {
        id = ((Monitor) object).getMonitorId();
      } else {
        id = ((Network) object).getNetworkId();
      }
      return object.toString() + "(#" + id + ") " + (object.isActive() ? "" : "(inactive)");
    }
  }

  class StaticNode extends AbstractTreeNode {
    private final String text;

    private StaticNode(AbstractTreeNode parent, String text) {
      super(parent);
      this.text = text;
    }

    public Vector getChildren() {
      return new Vector();
    }

    public String toString() {
      return text;
    }
  }

  /**
   * Consumes the enumeration, counting all monitors and the active ones; for example, three
   * monitors with two active give "Total monitors 3 (active 2)".
   */
  private String getMonitorCount(Enumeration enumeration) {
    int count = 0;
    int activeCount = 0;
    while (enumeration.hasMoreElements()) {
      Monitor monitor = (Monitor) enumeration.nextElement();
      count++;
      if (monitor.isActive()) {
        activeCount++;
      }
    }
    return "Total monitors " + count + " (active " + activeCount + ")";
  }

  class RootNode extends AbstractTreeNode {
    public RootNode() {
      super(null);
    }

    /**
     * With no manager set, the root has no children; otherwise it has one node per network, in the
     * manager's order and unsorted, then a summary over all monitors.
     */
    public Vector getChildren() {
      Vector children = new Vector();
      if (manager != null) {
        Enumeration enumeration = manager.getAllNetworks();
        while (enumeration.hasMoreElements()) {
          Network network = (Network) enumeration.nextElement();
          children.addElement(new NetworkObjectNode(network, this));
        }
        children.add(new StaticNode(this, getMonitorCount(manager.getAllMonitors())));
      }
      return children;
    }

    public String toString() {
      return "Root";
    }
  }

  /**
   * Orders nodes by their shown labels with the default-locale Collator, so a parameter's value
   * part also affects the order.
   */
  private Comparator compare = new Comparator() {
    private Comparator collator = Collator.getInstance();

    public int compare(Object o, Object o1) {
      return collator.compare(o.toString(), o1.toString());
    }
  };
  private MonitorManager manager;
  private RootNode rootNode = new RootNode();

  public MonitorTreeModel() {
    super(null);
    setRoot(rootNode);
  }

  /**
   * Returns null when the manager has no monitor with that id or the monitor is not under its
   * network's node. It needs a manager to be set first, and it matches nodes by identity.
   */
  public TreePath searchMonitor(int monitorId) {
    Monitor monitor = manager.getMonitor(monitorId);
    if (monitor != null) {
      this.refresh();
      Enumeration enumeration = ((AbstractTreeNode) getRoot()).children();
      while (enumeration.hasMoreElements()) {
        Object node = enumeration.nextElement();
        if (!(node instanceof NetworkObjectNode)) {
          continue;
        }
        NetworkObjectNode networkObjectNode = (NetworkObjectNode) node;
        if (networkObjectNode.object == monitor.getNetwork()) {
          Enumeration childEnumeration = networkObjectNode.children();
          while (childEnumeration.hasMoreElements()) {
            Object child = childEnumeration.nextElement();
            if (child instanceof NetworkObjectNode) {
              NetworkObjectNode monitorNode = (NetworkObjectNode) child;
              if (monitorNode.object == monitor) {
                return new TreePath(getPathToRoot(monitorNode));
              }
            }
          }

        }
      }
    }
    return null;
  }

  public void refresh() {
    refresh(rootNode);
  }

  /**
   * reload notifies listeners that the structure under the node changed after node.refresh.
   */
  public void refresh(AbstractTreeNode node) {
    node.refresh();
    reload(node);
  }

  public void setMonitorManager(MonitorManager manager) {
    this.manager = manager;
    refresh();
  }

  public MonitorManager getMonitorManager() {
    return manager;
  }

}
