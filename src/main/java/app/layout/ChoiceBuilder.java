/*
 * Collects the operands of one step and builds a layout plan from them. Each non-scalar node is
 * sorted by isOpen, isEnd or neither. addNode is called per operand index, and addItem fills slot
 * 1 directly. Each call records the count and first index of each node kind and the largest size()
 * and getCount() seen, and sets dirty when these disagree; while scan.tracing is on it also clears
 * bits of scan.state. buildPlan runs after the adds: it returns null when no node is wider than
 * one in either direction, and otherwise pads short nodes with b_2 views when dirty and wraps the
 * kept nodes with a selector that maps them back to operand positions.
 */
package app.layout;

import android.support.v4.media.b_2;

public final class ChoiceBuilder {
   public final BuildConfig config;
   public final ReferenceWalker scan;
   /**
    * Scalar operands, unwrapped by addNode to their element at (0, 0), stored at their operand
    * index.
    */
   public final TextCursor[] items;
   /**
    * Non-scalar operands at their operand index; slots holding scalars or never added stay null,
    * and buildPlan treats those as gaps.
    */
   public final Context2[] nodes;
   /**
    * Type table of the parent layout, read by typeAt to choose the wide form of findIndex.
    */
   public final ArgumentCounts layout;
   /**
    * Largest getCount() seen among isEnd and other nodes, starting at 1; it only grows, and
    * buildPlan pads nodes with fewer columns up to it.
    */
   public int minC;
   /**
    * Largest size() seen among isOpen and other nodes, starting at 1; buildPlan pads nodes with
    * fewer rows up to it.
    */
   public int minN;
   public int countM;
   public int countW;
   public int countOther;
   /**
    * Index of the first node of each kind, or the operand count when that kind is absent, so an
    * absent kind sorts after every real index.
    */
   public int firstM;
   public int firstW;
   public int firstOther;
   /**
    * Set when a node's size() or getCount() differs from a value above 1 already recorded; tells
    * buildPlan to pad shorter nodes.
    */
   public boolean dirty;

   public ChoiceBuilder(BuildConfig config, ReferenceWalker scan) {
      this.dirty = false;
      this.minC = 1;
      this.minN = 1;
      this.countM = 0;
      this.countW = 0;
      this.countOther = 0;
      this.config = config;
      this.scan = scan;
      this.layout = config.parent.layout;
      TextCursor[] operands = config.operands;
      // A null operand array gives empty slot arrays and first indices of 0.
      int size = operands != null ? operands.length : 0;
      this.nodes = new Context2[size];
      this.items = new TextCursor[size];
      // Starting at size lets buildPlan test firstM < nodes.length to learn whether any isOpen
      // node was added.
      this.firstM = size;
      this.firstW = size;
      this.firstOther = size;
   }

   /**
    * Files one operand as a scalar item or as one of three node kinds and folds its dimensions
    * into minC and minN. Example: isOpen nodes of size 3 then 5 leave minN at 5 with dirty set,
    * while a first node of size 1 leaves minN at 1, so the next size is taken without setting
    * dirty.
    */
   public final void addNode(int index, Context2 node) {
      ReferenceWalker scan = this.scan;
      boolean wide;
      if (node.isScalar()) {
         this.items[index] = node.elementAt(0, 0);
         if (scan.tracing) {
            wide = false;
            // Type code 64 at this position selects the wide lookup; the result is ANDed into
            // scan.state, so a bit it clears stays cleared.
            if (this.layout.typeAt(index) == 64) {
               wide = true;
            }

            scan.state &= this.config.operands[index].findIndex(scan, wide);
         }

      } else {
         this.nodes[index] = node;
         if (node.isOpen()) {
            if (scan.tracing) {
               if (node.checkColumns()) {
                  // -2 clears bit 0 of scan.state, which this class ties to column counts; -3
                  // clears bit 1, tied to row sizes.
                  scan.state &= -2;
               }

               node.checkRows();
            }

            ++this.countM;
            if (this.countM == 1) {
               this.firstM = index;
            }

            // minN above 1 means a size is already recorded; an equal size needs no update, so the
            // method returns.
            if (this.minN > 1) {
               if (node.size() == this.minN) {
                  return;
               }

               this.dirty = true;
               if (scan.tracing) {
                  scan.state &= -3;
               }

               if (node.size() > this.minN) {
                  this.minN = node.size();
               }
            } else {
               // While minN is 1 the size is taken as is, without setting dirty.
               this.minN = node.size();
            }

         } else if (node.isEnd()) {
            if (scan.tracing) {
               if (node.checkRows()) {
                  scan.state &= -3;
               }

               node.checkColumns();
            }

            ++this.countW;
            if (this.countW == 1) {
               this.firstW = index;
            }

            // Mirrors the isOpen case, with getCount() against minC and bit 0 cleared on a
            // mismatch.
            if (this.minC > 1) {
               if (node.getCount() == this.minC) {
                  return;
               }

               this.dirty = true;
               if (scan.tracing) {
                  scan.state &= -2;
               }

               if (node.getCount() > this.minC) {
                  this.minC = node.getCount();
               }
            } else {
               this.minC = node.getCount();
            }

         } else {
            // A node of neither kind is checked in both directions and updates both minima, so it
            // is the only kind that can raise minC and minN together.
            if (scan.tracing) {
               node.checkColumns();
               node.checkRows();
            }

            ++this.countOther;
            if (this.countOther == 1) {
               this.firstOther = index;
            }

            // Unlike the size check below, a matching count does not return, because the row size
            // still has to be folded in.
            if (this.minC > 1) {
               if (node.getCount() != this.minC) {
                  this.dirty = true;
                  if (scan.tracing) {
                     scan.state &= -2;
                  }

                  if (node.getCount() > this.minC) {
                     this.minC = node.getCount();
                  }
               }
            } else {
               this.minC = node.getCount();
            }

            if (this.minN > 1) {
               if (node.size() == this.minN) {
                  return;
               }

               this.dirty = true;
               if (scan.tracing) {
                  scan.state &= -3;
               }

               if (node.size() > this.minN) {
                  this.minN = node.size();
               }
            } else {
               this.minN = node.size();
            }
         }
      }
   }

   /**
    * Stores item directly in slot 1, so at least two operands must exist; the trace update matches
    * addNode's scalar case but uses the type at position 1.
    */
   public final void addItem(TextCursor item) {
      TextCursor[] items = this.items;
      items[1] = item;
      ReferenceWalker scan = this.scan;
      if (scan.tracing) {
         int state = scan.state;
         boolean wide = false;
         if (this.layout.typeAt(1) == 64) {
            wide = true;
         }

         scan.state = state & item.findIndex(scan, wide);
      }

   }

   // Writes the positions of the count entries that end just before end, and their nodes when out is given.
   public final void fillIndices(int[] indices, int count, int end, Context2[] out) {
      // Count zero writes nothing; one and two entries are written directly, and larger counts
      // walk up from end - count. Example: count 3 and end 7 give indices 4, 5, 6.
      if (count != 0) {
         Context2[] nodes = this.nodes;
         int pos = 0;
         if (count != 1) {
            if (count != 2) {
               int start = end - count;
               if (out != null) {
                  do {
                     indices[pos] = start;
                     out[pos] = nodes[start];
                     ++pos;
                     ++start;
                  } while(pos != count);
               } else {
                  do {
                     indices[pos] = start;
                     ++pos;
                     ++start;
                  } while(pos != count);
               }

            } else if (out != null) {
               int last = end - 1;
               indices[1] = last;
               out[1] = nodes[last];
               indices[0] = last - 1;
               out[0] = nodes[last - 1];
            } else {
               indices[0] = end - 2;
               indices[1] = end - 1;
            }
         } else if (out != null) {
            indices[0] = end - 1;
            out[0] = nodes[end - 1];
         } else {
            indices[0] = end - 1;
         }
      }
   }

   /**
    * Picks a plan from the two minima: no widening gives null, only rows widened (minC 1) uses the
    * isOpen nodes, only columns widened (minN 1) uses the isEnd nodes, and both widened mixes all
    * three kinds. In each branch one node gives a CachedView, two give b_2.pairCursors, and more
    * give a Conjunction or a grid plan.
    */
   public final AbstractLayout buildPlan() {
      int minC = this.minC;
      TextCursor[] items = this.items;
      ReferenceWalker scan = this.scan;
      int pos = 0;
      Context2[] nodes = this.nodes;
      if (minC == 1) {
         if (this.minN == 1) {
            // Neither direction is wider than one, so there is nothing to build.
            return null;
         }

         int count = this.countM;
         if (count == 1) {
            // The single node is cached behind a SingleSelector that reads its operand position.
            int first = this.firstM;
            return new CachedView(nodes[first], new SingleSelector(scan, this.config, items, scan.row, scan.column, first), scan);
         } else if (count == 2) {
            // The second node is the first non-null slot after firstM; with two or fewer items the
            // next slot is used without searching.
            int next = this.firstM + 1;
            if (items.length > 2 && nodes[next] == null) {
               do {
                  ++next;
               } while(nodes[next] == null);
            }

            int first = this.firstM;
            Context2 firstNode = nodes[first];
            Context2 nextNode = nodes[next];
            return b_2.pairCursors(scan, new PairSelector(scan, this.config, this.items, scan.row, scan.column, first, next), firstNode, nextNode);
         } else if (count == nodes.length) {
            ArrayRecord record = new ArrayRecord(scan, this.config, items, scan.row, scan.column, count);
            if (this.dirty) {
               // When dirty, nodes with fewer rows than minN are replaced in place by
               // b_2.sliceViewFor(minN, node).
               for (; pos < nodes.length; ++pos) {
                  Context2 node = nodes[pos];
                  if (node != null) {
                     int rows = node.size();
                     int minN = this.minN;
                     if (rows < minN) {
                        nodes[pos] = b_2.sliceViewFor(minN, node);
                     }
                  }
               }
            }

            return new Conjunction(nodes, record, scan);
         } else {
            // Otherwise the nodes are compacted into picked in position order.
            Context2[] picked = new Context2[count];
            int[] indices = null;
            boolean reindexed = false;
            int filled = 0;

            for (int index = 0; index < nodes.length; ++index) {
               Context2 node = nodes[index];
               if (node != null) {
                  if (this.dirty) {
                     int rows = node.size();
                     int minN = this.minN;
                     if (rows < minN) {
                        node = b_2.sliceViewFor(minN, node);
                        nodes[index] = node;
                     }
                  }

                  if (reindexed) {
                     indices[filled] = index;
                  }

                  picked[filled] = node;
                  ++filled;
               } else if (!reindexed && filled > 0) {
                  int total = this.countM;
                  if (filled < total) {
                     // a gap follows the first entries, so positions must be listed explicitly
                     indices = new int[total];
                     indices[0] = index - filled;

                     for (int slot = 1; slot < filled; ++slot) {
                        indices[slot] = index - filled + slot;
                     }

                     reindexed = true;
                  }
               }
            }

            ChildArrayNode selector;
            if (reindexed) {
               selector = new ListSelector(scan, this.config, this.items, scan.row, scan.column, indices);
            } else {
               // A contiguous run is given by its start and length: OffsetSelector when it starts
               // after 0, ArrayRecord when it starts at 0.
               int first = this.firstM;
               if (first > 0) {
                  selector = new OffsetSelector(scan, this.config, this.items, scan.row, scan.column, first, this.countM);
               } else {
                  selector = new ArrayRecord(scan, this.config, this.items, scan.row, scan.column, this.countM);
               }
            }

            return new Conjunction(picked, selector, scan);
         }
      } else if (this.minN == 1) {
         int count = this.countW;
         if (count == 1) {
            int first = this.firstW;
            return new CachedView(nodes[first], new SingleSelector(scan, this.config, items, scan.row, scan.column, first), scan);
         } else if (count == 2) {
            int next = this.firstW + 1;
            if (items.length > 2 && nodes[next] == null) {
               do {
                  ++next;
               } while(nodes[next] == null);
            }

            int first = this.firstW;
            Context2 firstNode = nodes[first];
            Context2 nextNode = nodes[next];
            return b_2.pairCursors(scan, new PairSelector(scan, this.config, this.items, scan.row, scan.column, first, next), firstNode, nextNode);
         } else if (count == nodes.length) {
            ArrayRecord record = new ArrayRecord(scan, this.config, items, scan.row, scan.column, count);
            if (this.dirty) {
               for (; pos < nodes.length; ++pos) {
                  Context2 node = nodes[pos];
                  if (node != null) {
                     int columns = node.getCount();
                     int minCols = this.minC;
                     if (columns < minCols) {
                        nodes[pos] = b_2.sliceViewFor(minCols, node);
                     }
                  }
               }
            }

            return new Conjunction(nodes, record, scan);
         } else {
            Context2[] picked = new Context2[count];
            int[] indices = null;
            boolean reindexed = false;
            int filled = 0;

            for (int index = 0; index < nodes.length; ++index) {
               Context2 node = nodes[index];
               if (node != null) {
                  if (this.dirty) {
                     int columns = node.getCount();
                     int minCols = this.minC;
                     if (columns < minCols) {
                        node = b_2.sliceViewFor(minCols, node);
                        nodes[index] = node;
                     }
                  }

                  if (reindexed) {
                     indices[filled] = index;
                  }

                  picked[filled] = node;
                  ++filled;
               } else if (!reindexed && filled > 0) {
                  int total = this.countW;
                  if (filled < total) {
                     // a gap follows the first entries, so positions must be listed explicitly
                     indices = new int[total];
                     indices[0] = index - filled;

                     for (int slot = 1; slot < filled; ++slot) {
                        indices[slot] = index - filled + slot;
                     }

                     reindexed = true;
                  }
               }
            }

            ChildArrayNode selector;
            if (reindexed) {
               selector = new ListSelector(scan, this.config, this.items, scan.row, scan.column, indices);
            } else {
               int first = this.firstW;
               if (first > 0) {
                  selector = new OffsetSelector(scan, this.config, this.items, scan.row, scan.column, first, this.countW);
               } else {
                  selector = new ArrayRecord(scan, this.config, this.items, scan.row, scan.column, this.countW);
               }
            }

            return new Conjunction(picked, selector, scan);
         }
      } else {
         // picked is laid out as others in [0, countOther), isOpen nodes in [countOther,
         // columnEnd) and isEnd nodes in [columnEnd, total); otherSlot and rowSlot are the next
         // free slots of the middle and last ranges.
         int otherSlot = this.countOther;
         int columnEnd = otherSlot + this.countM;
         int total = columnEnd + this.countW;
         // Only an other updates both minima, so with both above 1 a single node must be an other.
         if (total == 1) {
            int first = this.firstOther;
            return new CachedView(nodes[first], new SingleSelector(scan, this.config, items, scan.row, scan.column, first), scan);
         } else if (total == 2) {
            int first;
            int next;
            // Two others are paired as the vectors are above.
            if (otherSlot == 2) {
               first = this.firstOther;
               next = first + 1;
               if (items.length > 2 && nodes[next] == null) {
                  do {
                     ++next;
                  } while(nodes[next] == null);
               }
            } else if (otherSlot == 1) {
               // One other pairs with whichever vector exists; firstM equals nodes.length when
               // there is no isOpen node, so firstW is taken.
               first = this.firstOther;
               next = this.firstM;
               if (next >= nodes.length) {
                  next = this.firstW;
               }
            } else {
               // With no others, both minima above 1 require one isOpen and one isEnd node, paired
               // in that order whatever their positions.
               first = this.firstM;
               next = this.firstW;
            }

            Context2 firstNode = nodes[first];
            Context2 nextNode = nodes[next];
            return b_2.pairCursors(scan, new PairSelector(scan, this.config, this.items, scan.row, scan.column, first, next), firstNode, nextNode);
         } else {
            int firstOther = this.firstOther;
            int firstM = this.firstM;
            boolean reindexed;
            int[] indices;
            // entries can stay in place only when the others come before the column and row vectors
            if (firstOther <= firstM) {
               int firstW = this.firstW;
               // Absent kinds have first index nodes.length, so they never force reindexing here.
               if (firstOther <= firstW && firstM <= firstW) {
                  indices = null;
                  reindexed = false;
               } else {
                  indices = new int[total];
                  reindexed = true;
               }
            } else {
               indices = new int[total];
               reindexed = true;
            }

            // picked starts null only when entries stay in place and fill every slot; otherwise it
            // is allocated with total entries.
            Context2[] picked = !reindexed && total == nodes.length ? null : new Context2[total];
            int rowSlot = columnEnd;
            int seen = 0;
            int othersPlaced = 0;

            // Walks the slots in order, padding when dirty, and switches to explicit positions at
            // the first node found outside the others, isOpen, isEnd order or at the first gap
            // inside the run.
            for (; pos < nodes.length; ++pos) {
               Context2 node = nodes[pos];
               if (node != null) {
                  ++seen;
                  if (node.isOpen()) {
                     if (this.dirty) {
                        int rows = node.size();
                        int minN = this.minN;
                        if (rows < minN) {
                           node = b_2.sliceViewFor(minN, node);
                           nodes[pos] = node;
                        }
                     }

                     if (reindexed) {
                        indices[otherSlot] = pos;
                        picked[otherSlot] = node;
                        ++otherSlot;
                        continue;
                     }

                     // Before any reindex, an isOpen node reached after all others are placed is
                     // taken as in order and nothing is recorded.
                     if (othersPlaced >= this.countOther) {
                        continue;
                     }

                     // An isOpen node before the last other breaks the order: fillIndices copies
                     // the othersPlaced positions just before pos into indices, and into picked
                     // when picked was null.
                     indices = new int[total];
                     if (picked == null) {
                        picked = new Context2[total];
                        this.fillIndices(indices, othersPlaced, pos, picked);
                     } else {
                        this.fillIndices(indices, othersPlaced, pos, (Context2[])null);
                     }

                     picked[otherSlot] = node;
                     ++otherSlot;
                  } else {
                     if (!node.isEnd()) {
                        // Only others can be short in both directions. One that lacks columns gets
                        // b_2.gridViewFor when its rows are also short and b_2.scaledViewFor otherwise. One with enough
                        // columns but too few rows gets b_2.blockViewFor.
                        if (this.dirty) {
                           if (node.getCount() < this.minC) {
                              int rows = node.size();
                              int minN = this.minN;
                              node = rows < minN ? b_2.gridViewFor(node, this.minC, minN) : b_2.scaledViewFor(this.minC, node);
                              nodes[pos] = node;
                           } else {
                              int rows = node.size();
                              int minN = this.minN;
                              if (rows < minN) {
                                 node = b_2.blockViewFor(minN, node);
                                 nodes[pos] = node;
                              }
                           }
                        }

                        // Others fill [0, countOther) in the order met, whether or not positions
                        // are being listed.
                        if (picked != null) {
                           picked[othersPlaced] = node;
                        }

                        if (reindexed) {
                           indices[othersPlaced] = pos;
                        }

                        ++othersPlaced;

                        continue;
                     }

                     // isEnd nodes with fewer columns than minC get a b_2.sliceViewFor(minC, node)
                     // view.
                     if (this.dirty) {
                        int columns = node.getCount();
                        int minCols = this.minC;
                        if (columns < minCols) {
                           node = b_2.sliceViewFor(minCols, node);
                           nodes[pos] = node;
                        }
                     }

                     if (reindexed) {
                        indices[rowSlot] = pos;
                        picked[rowSlot] = node;
                        ++rowSlot;
                        continue;
                     }

                     // An isEnd node met before all others are placed breaks the order in the same
                     // way as the isOpen case.
                     if (othersPlaced < this.countOther) {
                        indices = new int[total];
                        if (picked == null) {
                           picked = new Context2[total];
                           this.fillIndices(indices, othersPlaced, pos, picked);
                        } else {
                           this.fillIndices(indices, othersPlaced, pos, (Context2[])null);
                        }

                        picked[rowSlot] = node;
                     } else {
                        // With all others placed, the node is left unrecorded when otherSlot has
                        // reached columnEnd; otherwise fillIndices copies the othersPlaced +
                        // otherSlot positions before pos.
                        if (otherSlot >= columnEnd) {
                           continue;
                        }

                        indices = new int[total];
                        if (picked == null) {
                           picked = new Context2[total];
                           this.fillIndices(indices, othersPlaced + otherSlot, pos, picked);
                        } else {
                           this.fillIndices(indices, othersPlaced + otherSlot, pos, (Context2[])null);
                        }

                        picked[rowSlot] = node;
                     }

                     ++rowSlot;
                  }
               } else {
                  // A null slot matters only before any reindex, after at least one other is
                  // placed and while fewer than total nodes have been seen; then positions so far
                  // are copied out.
                  if (reindexed || othersPlaced <= 0 || seen >= total) {
                     continue;
                  }

                  indices = new int[total];
                  if (picked == null) {
                     picked = new Context2[total];
                     this.fillIndices(indices, othersPlaced + otherSlot + rowSlot, pos, picked);
                  } else {
                     this.fillIndices(indices, othersPlaced + otherSlot + rowSlot, pos, (Context2[])null);
                  }
               }

               // Reached only after one of the three branches above built indices, so later slots
               // are recorded explicitly.
               reindexed = true;
            }

            ChildArrayNode selector;
            // Listed positions use a ListSelector; an unbroken run uses an offset when it starts
            // after 0 and an ArrayRecord otherwise.
            if (reindexed) {
               selector = new ListSelector(scan, this.config, this.items, scan.row, scan.column, indices);
            } else {
               int first = this.firstOther;
               if (first > 0) {
                  selector = new OffsetSelector(scan, this.config, this.items, scan.row, scan.column, first, total);
               } else {
                  selector = new ArrayRecord(scan, this.config, this.items, scan.row, scan.column, total);
               }
            }

            int others = this.countOther;
            // TiledImage when every kept node is an other; otherwise GridSpans, which receives
            // both minima and the range bounds countOther and columnEnd within picked.
            if (others == total) {
               return new TiledImage(picked, selector, scan);
            } else {
               return new GridSpans(picked, selector, this.scan, this.minC, this.minN, others, columnEnd);
            }
         }
      }
   }
}
