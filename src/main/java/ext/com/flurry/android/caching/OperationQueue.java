/*
 * Holds pending operation data in first-in, first-out order on a linked list: enqueue appends at
 * the tail, peek reads the head without removing it, and dequeue removes the head.
 */
package ext.com.flurry.android.caching;

import android.util.Log;

import java.util.LinkedList;

/**
 * This QUEUE with operations which have to be processed.
 */
final class OperationQueue {
    private LinkedList<ObjectOperationData> operations = new LinkedList<ObjectOperationData>();

    public final void enqueue(ObjectOperationData data) {
        operations.add(data);
    }

    public final ObjectOperationData peek() {
        ObjectOperationData data = null;
        // On an empty queue, peek logs an error and returns null instead of throwing.
        if (operations.size() > 0) {
            data = operations.getFirst();
        } else {
            Log.e("AppCloudOperationsManager", "NO SUCH OPERATION");
            data = null;
        }
        return data;
    }

    public final ObjectOperationData dequeue() {
        // Unlike peek, removeFirst throws NoSuchElementException when the queue is empty.
        return operations.removeFirst();
    }
}
