package com.brilelia.uikit.data.model;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * A node of a data tree: it holds one value and three ordered lists of nodes under it, headers,
 * children and footers. A tree is shown as a list through {@link #getFlatIndex()}, which lists the
 * nodes under this one depth first: each node, then its headers, children and footers, each with
 * the nodes under it.
 */
public class DataNode<T> {

    public static final int POSITION_HEADER = 0;
    public static final int POSITION_CHILD = 1;
    public static final int POSITION_FOOTER = 2;

    /** Which of the three lists a node is added to or removed from. */
    @IntDef({POSITION_HEADER, POSITION_CHILD, POSITION_FOOTER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ChildPosition {
    }

    private T data;
    private DataNode parent;
    private final List<DataNode> headers = new ArrayList<>();
    private final List<DataNode> children = new ArrayList<>();
    private final List<DataNode> footers = new ArrayList<>();
    private NodeFlatIndex flatIndex;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public DataNode getParent() {
        return parent;
    }

    /** True when this node is the first of its parent's children (not headers or footers). */
    public boolean isFirstChild() {
        return parent != null && !parent.children.isEmpty() && parent.children.get(0) == this;
    }

    /** True when no node hangs under this one. */
    public boolean isLeaf() {
        return headers.isEmpty() && children.isEmpty() && footers.isEmpty();
    }

    /** The rows this node takes in a flat index: itself and every node under it. */
    public int getFlatSize() {
        int size = 1;
        for (DataNode node : headers) {
            size += node.getFlatSize();
        }
        for (DataNode node : children) {
            size += node.getFlatSize();
        }
        for (DataNode node : footers) {
            size += node.getFlatSize();
        }
        return size;
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public int getChildCount() {
        return children.size();
    }

    public int getFooterCount() {
        return footers.size();
    }

    /** The header at index, or null past the end. */
    public DataNode getHeader(int index) {
        return at(headers, index);
    }

    /** The child at index, or null past the end. */
    public DataNode getChild(int index) {
        return at(children, index);
    }

    /** The footer at index, or null past the end. */
    public DataNode getFooter(int index) {
        return at(footers, index);
    }

    public void addChild(DataNode node) {
        if (node.parent != null) {
            node.removeFromParent();
        }
        add(POSITION_CHILD, children.size(), node);
    }

    public void addFooter(DataNode node) {
        if (node.parent != null) {
            node.removeFromParent();
        }
        add(POSITION_FOOTER, footers.size(), node);
    }

    public void addFooter(int index, DataNode node) {
        add(POSITION_FOOTER, index, node);
    }

    /** Takes this node, with the nodes under it, out of its parent's lists. */
    public void removeFromParent() {
        if (parent == null) {
            return;
        }
        DataNode oldParent = parent;
        int position;
        if (oldParent.headers.remove(this)) {
            position = POSITION_HEADER;
        } else if (oldParent.children.remove(this)) {
            position = POSITION_CHILD;
        } else {
            oldParent.footers.remove(this);
            position = POSITION_FOOTER;
        }
        parent = null;
        oldParent.onChildRemoved(this, position);
        oldParent.onTreeChanged();
    }

    /** Called on the parent after a node was added to one of its lists. */
    protected void onChildAdded(DataNode child, @ChildPosition int position) {
    }

    /** Called on the former parent after a node was taken out of one of its lists. */
    protected void onChildRemoved(DataNode child, @ChildPosition int position) {
    }

    /** The list of the nodes under this one; the same index each time it is asked for. */
    public NodeFlatIndex getFlatIndex() {
        if (flatIndex == null) {
            flatIndex = new NodeFlatIndex(this);
        }
        return flatIndex;
    }

    private void add(@ChildPosition int position, int index, DataNode node) {
        if (node.parent != null) {
            node.removeFromParent();
        }
        List<DataNode> list = position == POSITION_HEADER ? headers : position == POSITION_CHILD ? children : footers;
        list.add(index, node);
        node.parent = this;
        onChildAdded(node, position);
        onTreeChanged();
    }

    /** Lets the flat indexes of this node and of the nodes above it know the tree changed. */
    private void onTreeChanged() {
        for (DataNode node = this; node != null; node = node.parent) {
            if (node.flatIndex != null) {
                node.flatIndex.onTreeChanged();
            }
        }
    }

    /** Appends the nodes under this one, depth first, to out. */
    void collect(List<DataNode> out) {
        collect(headers, out);
        collect(children, out);
        collect(footers, out);
    }

    private static void collect(List<DataNode> nodes, List<DataNode> out) {
        for (DataNode node : nodes) {
            out.add(node);
            node.collect(out);
        }
    }

    private static DataNode at(List<DataNode> list, int index) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }
}
