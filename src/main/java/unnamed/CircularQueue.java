/*
 * Keeps the most recent elements in a fixed-size ring buffer and exposes them through the Queue
 * interface; adding to a full queue overwrites the oldest element instead of failing. head indexes
 * the oldest element and tail the newest, and logical position i lives at slot (head + i) %
 * capacity. Mutators bump modCount, which the inner iterator checks to detect changes made outside
 * it. Removing from the middle closes the gap by shifting either the elements before the target or
 * those after it, depending on whether the target lies before or after the wrap point.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Queue;

public class CircularQueue<E> implements Queue<E> {

    /**
     * Fixed at construction; the backing array is never resized.
     */
    private int capacity;
    private Object[] elements;
    private int head;
    private int tail;
    private int size;

    /**
     * Counts structural changes; the iterator compares it against the value it captured when it
     * was created.
     */
    private int modCount;

    /**
     * 构造指定容量的循环队列。
     * @param max_size 队列最大允许元素数量。
     */
    public CircularQueue(int max_size) {
        if (max_size < 0)
            throw new IllegalArgumentException("Illegal Capacity: "+
                    max_size);
        this.elements = new Object[max_size];
        this.capacity = max_size;
        this.head = 0;
        // Starts one slot before head (-1 when capacity exceeds one, 0 when it is one), so the
        // first add lands at slot 0.
        this.tail = (head - 1) % capacity;
        this.size = 0;
    }

    @Override
    public boolean add(E element) {
        modCount++;
        // Example with capacity 3 holding a, b, c in slots 0-2: adding d sets tail to 0,
        // overwrites a, keeps size at 3, and head becomes (0+1+3-3)%3 = 1, so the order is b, c,
        // d.
        tail = (tail + 1) % capacity;
        elements[tail] = element;
        size = size + 1 > capacity ? capacity : size + 1;
        // head is derived from tail and size rather than advanced separately, which keeps it
        // correct both while the queue fills and once it is full.
        head = (tail + 1 + capacity - size) % capacity;
        return true;
    }

    @Override
    public boolean addAll(Collection<? extends E> collection) {
        for (E element : collection)
            add(element);
        return true;
    }

    @Override
    public void clear() {
        // Only size is reset; old references stay in the array, and the next add writes after the
        // old tail while head is recomputed from it.
        modCount++;
        size = 0;
    }

    @Override
    public boolean contains(Object object) {
        // Walks the live elements from head, wrapping with the modulo; null is matched by identity
        // because equals cannot be called on it.
        int i = 0, n = head;
        if (object == null) {
            for (; i < size; i++, n++) {
                if (elements[n % capacity] == null)
                    return true;
            }
        } else {
            for (; i < size; i++, n++) {
                if (object.equals(elements[n % capacity]))
                    return true;
            }
        }
        return false;
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        // Shortcut: an argument collection larger than this queue is treated as not contained.
        if (collection.size() > size) {
            return false;
        } else {
            for (Object element : collection) {
                if (!contains(element))
                    return false;
            }
            return true;
        }
    }

    @Override
    public E element() {
        if (size == 0)
            throw new NoSuchElementException();
        return (E) elements[head];
    }

    @Override
    public boolean isEmpty() {
        return size == 0;
    }

    public Iterator<E> iterator() {
        return new CircularQueueIterator();
    }

    @Override
    public boolean offer(E object) {
        return add(object);
    }

    @Override
    public E peek() {
        return size == 0 ? null : (E) elements[head];
    }

    @Override
    public E poll() {
        modCount++;
        // An empty queue yields null here, whereas remove() throws.
        if (size == 0) {
            return null;
        } else {
            E result = (E) elements[head];
            head = (head + 1) % capacity;
            size--;
            return result;
        }
    }

    @Override
    public E remove() {
        modCount++;
        if (size == 0)
            throw new NoSuchElementException();
        E result = (E) elements[head];
        head = (head + 1) % capacity;
        size--;
        return result;
    }

    @Override
    public boolean remove(Object object) {
        modCount++;
        if (object == null) {
            int i = head, n = 0;
            for (; n < size; n++, i++) {
                // Example with capacity 5, head 3 and live slots 3, 4, 0, 1: removing slot 4
                // copies slot 3 into it and moves head to 4; removing slot 0 instead copies slot 1
                // into slot 0 and moves tail back.
                if (elements[i % capacity] == null) {
                    // 目标位置未回绕，即位于头指针右侧
                    if (i % capacity >= head) {
                        System.arraycopy(elements, head, elements, (head+1) % capacity, n);
                        // 头指针右移一位。
                        head = (head + 1) % capacity;
                    } else {
                        System.arraycopy(elements, (i % capacity) + 1, elements, i % capacity, size - n - 1);
                        // 尾指针左移一位。
                        tail = (tail - 1) % capacity;
                    }
                    size--;
                    return true;
                }
            }
        } else {
            // Same gap-closing as the null branch, matching with equals instead of identity.
            int i = head, n = 0;
            for (; n < size; n++, i++) {
                if (object.equals(elements[i % capacity])) {
                    // 目标位置未回绕，即位于头指针右侧
                    if (i % capacity >= head) {
                        System.arraycopy(elements, head, elements, (head+1) % capacity, n);
                        // 头指针右移一位。
                        head = (head + 1) % capacity;
                    } else {
                        System.arraycopy(elements, (i % capacity) + 1, elements, i % capacity, size - n - 1);
                        // 尾指针左移一位。
                        tail = (tail - 1) % capacity;
                    }
                    size--;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        // Uses the iterator's remove, which leaves modCount unchanged, so the iteration is not
        // flagged; the count is added to modCount once the loop ends.
        int numRemoved = 0;
        for (Iterator<E> it = iterator(); it.hasNext(); ) {
            if (collection.contains(it.next())) {
                it.remove();
                numRemoved++;
            }
        }
        modCount += numRemoved;
        return (numRemoved != 0);
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        // Same pattern as removeAll, keeping only the elements the argument contains.
        int numRemoved = 0;
        for (Iterator<E> it = iterator(); it.hasNext();) {
            if (!collection.contains(it.next())) {
                it.remove();
                numRemoved++;
            }
        }
        modCount += numRemoved;
        return (numRemoved != 0);
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public Object[] toArray() {
        Object[] result = new Object[size];
        int i = 0, n = head;
        for (; i < size; i++, n++) {
            result[i] = elements[n % capacity];
        }
        return result;
    }

    @Override
    public <T> T[] toArray(T[] e) {
        T[] result = null;
        // A too-small array is replaced by a new one of the same component type; otherwise the
        // argument is filled from index 0 and, if longer, the slot after the last element is set
        // to null.
        if (e.length < size) {
            result = (T[]) Array.newInstance(e.getClass().getComponentType(), size);
            int i = 0, n = head;
            for (; i < size; i++, n++) {
                result[i] = (T) elements[n % capacity];
            }
        } else {
            int i = 0, n = head;
            for (; i < size; i++, n++) {
                e[i] = (T) elements[n % capacity];
            }
            if (e.length > size) {
                e[size] = null;
            }
            result = e;
        }
        return result;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append('[');
        for(int i = 0, n = head; i < size; i++, n++) {
            if (i != 0) {
                sb.append(',');
                sb.append(' ');
            }
            sb.append(elements[n % capacity]);
        }
        sb.append(']');
        return sb.toString();
    }

    /**
     * Visits elements by logical position from head, so it follows the wrap-around without
     * copying.
     */
    private class CircularQueueIterator implements Iterator<E> {
        int cursor = 0;   // index of next element to return

        int lastReturned = -1;

        /**
         * The modCount value that the iterator believes that the backing
         * queue should have.  If this expectation is violated, the iterator
         * has detected concurrent modification.
         */
        int expectedModCount = modCount;

        final void checkForComodification() {
            if (modCount != expectedModCount)
                throw new ConcurrentModificationException();
        }

        public boolean hasNext() {
            return cursor != size();
        }

        public E next() {
            checkForComodification();
            // cursor is a logical position, translated to a slot relative to the current head.
            E next = (E) elements[(head + cursor) % capacity];
            lastReturned = cursor++;
            return next;
        }

        public void remove() {
            if (lastReturned == -1)
                throw new IllegalStateException();
            checkForComodification();

            // Uses the same shift as remove(Object): elements before the target move right when it
            // is not wrapped, and those after it move left otherwise.
            int target = (head + lastReturned) % capacity;
            // 目标位置未回绕，即位于头指针右侧
            if (target >= head) {
                System.arraycopy(elements, head, elements, (head+1) % capacity, lastReturned);
                // 头指针右移一位。
                head = (head + 1) % capacity;
            } else {
                System.arraycopy(elements, target + 1, elements, target, size - lastReturned - 1);
                // 尾指针左移一位。
                tail = (tail - 1) % capacity;
            }
            size--;
            // After either shift, every later element's logical position drops by one, so stepping
            // cursor back keeps the next call on the element that followed the removed one.
            if (lastReturned < cursor)
                cursor--;
            // Reset so that a second remove without a call to next throws IllegalStateException.
            lastReturned = -1;
        }
    }
}
