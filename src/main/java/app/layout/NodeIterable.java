/*
 * Makes a NodeSource usable in a for-each loop; each `iterator` call creates a fresh NodeIterator.
 */
package app.layout;

import java.util.Iterator;

public class NodeIterable implements Iterable {

        public final NodeSource nodes;

        public NodeIterable(NodeSource mobjects) {
            this.nodes = mobjects;
        }

        @Override
        public Iterator iterator() {
            return new NodeIterator(nodes);
        }
    }
