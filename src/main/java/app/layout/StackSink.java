package app.layout;

import java.util.ArrayList;

/**
 * Slots are addressed by int index, while find looks a node up by key.
 */
public interface StackSink {
   TreeNode getNode(int index);

   /** The node at that slot, as getNode gives it. */
   default TreeNode get(int index) {
      return getNode(index);
   }

   default TreeNode getChild(int index) {
      return getNode(index);
   }

   void put3(int index, TreeNode value);

   void remove(int index);

   void move(int from, int count);

   void addAll(ArrayList list);

   TreeNode find(Object key);
}
