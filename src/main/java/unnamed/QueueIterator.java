/*
 * Iterator that drains a queue. Each step removes and returns the queue's head, and iteration ends
 * once the queue is empty.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Preconditions;
import com.google.common.collect.AbstractIterator;

import java.util.Queue;

@GwtCompatible
public final class QueueIterator<T> extends AbstractIterator<T> {
    public final Queue<T> queue;

    public QueueIterator(Queue<T> queue) {
        // A null queue fails here at construction rather than on first use.
        this.queue = Preconditions.checkNotNull(queue);
    }

    @Override // com.google.common.collect.AbstractIterator
    public T computeNext() {
        // Removal consumes the elements, so the queue is empty after a full pass; items added
        // before the next step are still returned.
        return this.queue.isEmpty() ? endOfData() : this.queue.remove();
    }
}
