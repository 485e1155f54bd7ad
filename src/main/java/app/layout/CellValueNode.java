/*
 * A tree node holding a cell value with its display text, type and enabled, selected and expanded
 * flags, plus a DocumentList of children created with this node as its owner; the getters and
 * setters expose these through TreeNode.
 */
package app.layout;

import app.util.ListUtil;

public final class CellValueNode implements TreeNode {
   public final CellValueNode parent;
   /**
    * New nodes start at type 6; isNotAvailable treats only type 2 specially.
    */
   public int type = 6;
   public Object value;
   public final DocumentList children;
   public String text;
   public boolean enabled;
   public boolean selected;
   public boolean expanded;

   public CellValueNode(CellValueNode parent, Object value) {
      this.parent = parent;
      this.value = value;
      this.children = new DocumentList(2, this);
      this.enabled = true;
      this.text = "";
      this.selected = false;
      this.expanded = false;
   }

   @Override
   public final TreeNode getParent() {
      return this.parent;
   }

   @Override
   public final StackSink getChildren() {
      return this.children;
   }

   @Override
   public final Object getValue() {
      return this.value;
   }

   @Override
   public final String getText() {
      return this.text;
   }

   @Override
   public final int getType() {
      return this.type;
   }

   @Override
   public final boolean isEnabled() {
      return this.enabled;
   }

   @Override
   public final boolean isSelected() {
      return this.selected;
   }

   @Override
   public final boolean isExpanded() {
      return this.expanded;
   }

   @Override
   public final void setType(int type) {
      this.type = type;
   }

   @Override
   public final void setText(String text) {
      this.text = text;
   }

   @Override
   public final void setSelected(boolean selected) {
      this.selected = selected;
   }

   @Override
   public final void setExpanded(boolean expanded) {
      this.expanded = expanded;
   }

   /**
    * True only for type 2 with a non-null value whose string form is exactly "#N/A"; any other
    * type or a null value gives false.
    */
   public final boolean isNotAvailable() {
      if (this.type == 2) {
         Object current = this.value;
         if (current != null && "#N/A".equals(ListUtil.asString(current))) {
            return true;
         }
      }

      return false;
   }

   /** The node's value, as the category key lookups read it. */
   public final Object getKey() {
      return getValue();
   }
}
