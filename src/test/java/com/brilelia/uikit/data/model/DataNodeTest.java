/*
 * Robolectric tests of DataNode trees built from children and footers, checked through
 * NodeFlatIndex. The cart helper builds root, shop, a, block, b and footer f. The tests check the
 * order of the flat index, flat sizes, which nodes are first children, an index that updates
 * itself after removals, and the hooks a parent gets when a child or footer is added or removed.
 */
package com.brilelia.uikit.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataNodeTest {

    private static DataNode<String> node(String name) {
        DataNode<String> node = new DataNode<>();
        node.setData(name);
        return node;
    }

    /**
     * Reads the index from 0 to size() and keeps each node's data, so an assert can compare the
     * whole order at once.
     */
    private static List<Object> names(NodeFlatIndex index) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < index.size(); i++) {
            out.add(index.get(i).getData());
        }
        return out;
    }

    /** root -> shop -> (a, block -> (b | footer f)). */
    private static DataNode<String> cart(DataNode<String> shop, DataNode<String> block) {
        DataNode<String> root = node("root");
        shop.addChild(node("a"));
        block.addChild(node("b"));
        block.addFooter(node("f"));
        shop.addChild(block);
        root.addChild(shop);
        return root;
    }

    @Test
    public void flatIndexListsTheNodesUnderTheRootDepthFirst() {
        DataNode<String> shop = node("shop");
        DataNode<String> block = node("block");
        DataNode<String> root = cart(shop, block);
        // Index 0 puts target before the existing footer f.
        block.addFooter(0, node("target"));

        NodeFlatIndex index = root.getFlatIndex();
        // The root itself is not listed, and each footer comes after its node's children.
        assertEquals(Arrays.asList("shop", "a", "block", "b", "target", "f"), names(index));
        assertEquals(4, block.getFlatSize());
        // Flat sizes count the node itself: block gives 1 + b + target + f = 4, and root gives 1 +
        // six nodes = 7.
        assertEquals(7, root.getFlatSize());
        assertEquals("target", block.getFooter(0).getData());
        // Only footers 0 and 1 exist, so 2 gives null instead of throwing.
        assertNull(block.getFooter(2));
        assertTrue(shop.getChild(0).isFirstChild());
        assertFalse(block.isFirstChild());
        assertSame(index.getVisibleFlatIndex().get(2), block);
    }

    @Test
    public void autoUpdatedIndexFollowsRemovals() {
        DataNode<String> shop = node("shop");
        DataNode<String> block = node("block");
        DataNode<String> root = cart(shop, block);
        NodeFlatIndex live = root.getFlatIndex();
        // With auto-update on, the same index object follows the removals below without being
        // fetched again.
        live.setAutoUpdate(true);

        block.getChild(0).removeFromParent();
        assertEquals(Arrays.asList("shop", "a", "block", "f"), names(live));
        assertEquals(4, live.getVisibleFlatIndex().size());

        shop.removeFromParent();
        // Removing shop leaves root with no nodes under it, so the index is empty.
        assertEquals(0, live.size());
        assertNull(shop.getParent());
    }

    @Test
    public void parentHearsOfEachChildAddedAndRemoved() {
        final List<String> events = new ArrayList<>();
        DataNode<String> parent = new DataNode<String>() {
            @Override
            protected void onChildAdded(DataNode child, @ChildPosition int position) {
                events.add("add " + child.getData() + " " + position + " " + child.getParent().getData());
            }

            @Override
            protected void onChildRemoved(DataNode child, @ChildPosition int position) {
                events.add("remove " + child.getData() + " " + position + " " + getChildCount());
            }
        };
        parent.setData("p");
        DataNode<String> child = node("c");
        parent.addChild(child);
        parent.addFooter(node("f"));
        child.removeFromParent();

        // A child is reported at position 1 and a footer at position 2. The remove hook already
        // sees a child count of 0, so it runs after the child has been detached.
        assertEquals(Arrays.asList("add c 1 p", "add f 2 p", "remove c 1 0"), events);
    }
}
