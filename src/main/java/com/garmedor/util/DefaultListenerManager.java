package com.garmedor.util;

import java.util.Collections;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

/**
 * this class centralizes listeners to objects, and notification.<br>
 * This is not a general purpose class, since listener are supposed to have been
 * implemented through an interface. the addListener and removeListener are
 * provided. <br>
 * It makes use of class Vector to hold the listeners. <br>
 * To iterate through listeners, getListeners provides an implementation of
 * Enumeration for speed and memory while implementing this generic interface.
 * <p />
 * notifyListener is not implemented here, but is left to a specific
 * implementation, that should be provided through an (anonymous) class, so that
 * calls to listeners can be factorized.
 */
public class DefaultListenerManager {

    /**
     * constructor with default Vector based implementation of the list of
     * listeners. The list is synchronized.
     */
    public DefaultListenerManager() {
        this(true);
    }

    /**
     * constructor with default Vector based implementation of the list of
     * listeners.
     * 
     * @param isSynchronized
     *                is the list of listener synchronized?
     */
    public DefaultListenerManager(boolean isSynchronized) {
        if (isSynchronized) {
            // The field is replaced by the synchronized view, so every later access goes through
            // it.
            mListeners = Collections.synchronizedList(mListeners);
        }
    }

    /**
     * add an objects listener.
     * 
     * @param lst
     *                new listener
     */
    public void addListener(EventListener lst) {
        // Duplicates are not checked; the same listener added twice is notified twice.
        mListeners.add(lst);
    }

    /**
     * removes an objects listener.
     * 
     * @param lst
     *                listener to remove
     */
    public void removeListener(EventListener lst) {

        // Removes only the first occurrence of a listener added more than once.
        mListeners.remove(lst);
    }

    /**
     * gets an enumeration of listeners, without making a full clone. This one is
     * supposed to be used when iterating.
     * 
     * @return enumeration of listeners
     */
    public Enumeration getListeners() {
        // Walks the live list: adding or removing listeners during the enumeration makes the
        // fail-fast iterator throw ConcurrentModificationException. Use notifyListeners when
        // listeners may change during dispatch.
        final ListIterator iterator = mListeners.listIterator();
        return new Enumeration() {
            public boolean hasMoreElements() {
                return iterator.hasNext();
            }

            public Object nextElement() {
                return iterator.next();
            }
        };
    }

    /**
     * gives a listener iterator.
     * 
     * @return iterator over the listeners
     */
    public ListIterator getListenersIterator() {
        // Also live, and its remove() takes the listener out of this manager.
        return mListeners.listIterator();
    }

    /**
     * is there no listener to be notified.
     * 
     * @return <code>true</code> if list is empty, <code>false</code> otherwise
     */
    public boolean isEmpty() {
        return mListeners.isEmpty();
    }

    /**
     * notifies all listeners with the same event object calls notifyListener method to be implemented on an (anonymous) class in each of
     * these objects, so that notify is not left up to implementation classes.<br>
     * The notifyListener method must visit all listeners that are subclasses of
     * e.g. EventListener, and call the appropriate event implemented for this
     * kind of listener.<br>
     * This implementation is generic enough so that it can be implemented
     * through an anonymous class implementation in most of the use of this class.
     * 
     * @param event
     *                event to be dispatched to all of the listeners.
     */
    public void notifyListeners(Object event) {
        // Listeners added during dispatch are not called this round, and ones removed during it
        // still are.
        ListIterator listener = new Vector(mListeners).listIterator(); // a copy: listeners may come and go meanwhile
        while (listener.hasNext()) {
            // The cast holds because addListener accepts only EventListener.
            EventListener lst = (EventListener) listener.next();
            // An exception thrown here stops dispatch to the remaining listeners.
            notifyListener(lst, event);
        }
    }

    /**
     * calls notification to a specific listener.<br>
     * The notifyListener method must visit the passed <code>lst</code> that is subclass of
     * e.g. EventListener, and call the appropriate event implemented for this
     * kind of listener, with the passed in <code>event</code> object. <br>
     * This implementation is generic enough so that it can be implemented
     * through an anonymous class implementation in most of the use of this class.
     * 
     * @param lst
     *                listener to be notified
     * @param event
     *                event to be notified to the listener
     */
    protected void notifyListener(EventListener lst, Object event) {
        // A plain instance fails at the first listener; with no listeners, notifyListeners returns
        // without calling this.
        throw new UnsupportedOperationException("this method must be implemented by sub (anonymous) classes to be called");
    }

    /**
     * listeners list.
     */
    private List mListeners = new Vector();
}
