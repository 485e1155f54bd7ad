/*
 * Keeps the last 100 LineLayout3 objects in a fixed ring; slots is a second name for the same
 * array.
 */
package app.layout;

public final class ObjectRingQueue {
  public final Object[] array;
  // The same ring under the name the reference value's cache search reads it by.
  public final Object[] slots;
  public int tail;
  public int head;

  public ObjectRingQueue() {
    this.array = new Object[100];
    this.slots = this.array;
    this.head = this.array.length;
    this.tail = 0;
  }

  /**
   * Until the ring fills, only tail moves, and head drops from 100 to 0 on the first call. Once
   * tail wraps onto head, each write replaces the oldest entry and head and tail advance together,
   * so head marks the oldest entry.
   */
  public final void enqueue(LineLayout3 lineLayout3) {
    int tail = this.tail;
    Object[] array = this.array;
    array[tail] = lineLayout3;
    int head = this.head;
    if (tail == head) {
      head++;
      this.head = head;
      if (head != array.length) {
        this.tail = head;
        return;
      }
      this.head = 0;
    } else {
      if (head == array.length) {
        this.head = 0;
      }
      tail++;
      this.tail = tail;
      if (tail != array.length) {
        return;
      }
    }
    this.tail = 0;
  }
}
