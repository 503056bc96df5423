package com.obsavio.graphics;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.TreeNode;

/**
 *  Abstract TreeNode implementation tht handles most of the TreeNode methods
 */
public abstract class AbstractTreeNode implements TreeNode
{
  /**
   * Parent is fixed at construction; no setter changes it later.
   */
  private TreeNode parent;
  private Vector children;


  /**
   *  Creates a node with the given parent
   */
  public AbstractTreeNode(TreeNode parent)
  {
    this.parent = parent;
  }


  /**
   *  Implements TreeNode.getAllowsChildren()
   */
  public boolean getAllowsChildren()
  {
    return true;
  }


  /**
   *  Implements TreeNode.isLeaf()
   */
  public boolean isLeaf()
  {
    // Builds the cached child list if needed, so it may call getChildren().
    Enumeration children = children();
    return children.hasMoreElements() == false;
  }


  /**
   *  Implements TreeNode.getChildAt(int)
   */
  public TreeNode getChildAt(int index)
  {
    Enumeration children = children();
    // Linear walk over the children. An index that is negative or past the end gives null rather
    // than an exception.
    for (int i = 0; children.hasMoreElements(); i++)
    {
      Object child = children.nextElement();
      if (index == i)
        return (TreeNode) child;
    }

    return null;
  }


  /**
   *  Implements TreeNode.getChildCount()
   */
  public int getChildCount()
  {
    Enumeration children = children();
    int count = 0;

    while (children.hasMoreElements())
    {
      children.nextElement();
      count++;
    }

    return count;
  }


  /**
   *  Implements TreeNode.getIndex()
   */
  public int getIndex(TreeNode node)
  {
    Enumeration children = children();
    int count = 0;

    while (children.hasMoreElements())
    {
      // Compares by identity, not equals(). Gives -1 when the node is not a child.
      if (children.nextElement() == node)
        return count;

      count++;
    }

    return -1;
  }


  /**
   *  Implements TreeNode.getParent()
   */
  public TreeNode getParent()
  {
    return parent;
  }


  /**
   *  Implements TreeNode.children()
   */
  public Enumeration children()
  {
    // getChildren() is called once and the result is cached until refresh(). It must not return
    // null, or elements() fails.
    if (children == null)
      children = getChildren();

    return children.elements();
  }


  /**
   *  Should be implemented by subclasses to return the children
   */
  protected abstract Vector getChildren();


  /**
   *  Refresh all children of this node. Call this when the nodes have
   *  changed.
   */
  public void refresh()
  {
    // The next children() call rebuilds the list from getChildren().
    children = null;
  }
}
