package com.brilelia.uikit.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The nodes under a root {@link DataNode} as one list, depth first (the root itself is not in
 * it). It is taken when made; with auto update on, it follows every node added to or removed
 * from the tree.
 */
public class NodeFlatIndex {

    private final DataNode root;
    private final List<DataNode> nodes = new ArrayList<>();
    private boolean autoUpdate;
    private boolean stale;
    private VisibleFlatIndex visibleFlatIndex;

    NodeFlatIndex(DataNode root) {
        this.root = root;
        root.collect(nodes);
    }

    public void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
        if (autoUpdate) {
            stale = true;
        }
    }

    public int size() {
        return list().size();
    }

    public DataNode get(int index) {
        return list().get(index);
    }

    /** The rows to show: every node of this index, in the same order, kept up to date with it. */
    public VisibleFlatIndex getVisibleFlatIndex() {
        if (visibleFlatIndex == null) {
            visibleFlatIndex = new VisibleFlatIndex();
        }
        return visibleFlatIndex;
    }

    void onTreeChanged() {
        if (autoUpdate) {
            stale = true;
        }
    }

    private List<DataNode> list() {
        if (stale) {
            stale = false;
            nodes.clear();
            root.collect(nodes);
        }
        return nodes;
    }

    public class VisibleFlatIndex {

        VisibleFlatIndex() {
        }

        public int size() {
            return NodeFlatIndex.this.size();
        }

        public DataNode get(int index) {
            return NodeFlatIndex.this.get(index);
        }
    }
}
