/*
 * Holds one node of a tree whose nodes may carry raw record bytes and child nodes, with parent
 * links set by addChild. typeCode classifies a node by scanning its children for record data and
 * reading the first byte.
 */
package app.layout;

import app.util.ListUtil;
import java.util.ArrayList;

/**
 * A node in a tree of records; each node may hold raw record data and child nodes.
 */
public final class TypeNode {

	public String name;
	public String value;
	public int count;
	public byte[] data;
	public TypeNode parent;
	public ArrayList children;
	/**
	 * Starts at 1, and resetRevision sets it back to 1.
	 */
	public int revision = 1;
	
	public final String getName() {
		return name;
	}
	
	public final int getRevision() {
		return revision;
	}
	
	/**
	 * The children list is created on first use. The node's parent becomes this node, but nothing
	 * removes the node from a previous parent's list.
	 */
	public final void addChild(TypeNode node) {
		if (children == null) {
			children = new ArrayList();
		}
		ListUtil.append(node, children);
		node.parent = this;
	}
	
	public final void setData(byte[] data) {
		this.data = data;
	}
	
	public final void clearName() {
		name = "0";
	}

	public final void resetRevision() {
		revision = 1;
	}

	public final ArrayList getChildren() {
		return children;
	}
	
	public final byte[] getData() {
		return data;
	}
	
	/**
	 * Derives a type code from the first child holding record data:
	 * 7 or 9 for the listed record types, 6 otherwise.
	 */
	public final int typeCode() {
		// Requires children to be non-null, and each child with data needs at least one byte.
		// Children without data are skipped.
		for (int i = 0; i < children.size(); i++) {
			TypeNode node = (TypeNode)children.get(i);
			if (node.data != null) {
				byte type = node.data[0];
				switch (type) {
				// Codes 15 to 17 recurse into that child. A result of 6 leaves only the switch, so
				// the scan moves on to the next child. For children [no data, 16 whose subtree
				// gives 6, 28] the result is 7.
				case 15:
				case 16:
				case 17: {
					int t = node.typeCode();
					if (t != 6) {
						return t;
					}
					break;
				}
	            case  33:
	            case  34:
	            case  35:
	            case  65:
	            case  66:
	            case  67:
	            case  89:
	            case  90:
	            case  91:
	            case  97:
	            case  98:
	            case  99:
	            case 121:
	            case 122:
	            case 123: {
	                return 9;
	            }
	            case 106:
	            case 107:
	            case 74:
	            case 75:
	            case 60:
	            case 61:
	            case 42:
	            case 43: {
	                return 7;
	            }
	            case 28: {
	                return 7;
	            }
	            case 93:
	            case 92: {
	                return 7;
	            }
	            case 125:
	            case 124: {
	                return 7;
	            }
	            case 58:
	            case 59:
	            case 57: {
	                return 9;
	            }
				// Any unlisted first byte ends the scan at once with 6, so later children are not
				// examined.
				default: {
					return 6;
				}
				}
			}
		}
		return 6;
	}
	
}
