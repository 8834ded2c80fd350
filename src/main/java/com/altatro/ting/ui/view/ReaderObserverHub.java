/*
 * Keeps one lazily created, process-wide list of CompletionListener observers with no duplicates;
 * notifyObservers calls onComplete on each one. Adding, removing and creating the instance all
 * lock.
 */
package com.altatro.ting.ui.view;

import com.altatro.ting.util.CompletionListener;

import java.util.ArrayList;

/**
 * Lists that show reading state register here; the reader tells them when it closes, so they refresh.
 */
public final class ReaderObserverHub {
    private static ReaderObserverHub instance;
    private final ArrayList<CompletionListener> observers = new ArrayList<CompletionListener>();

    public static synchronized ReaderObserverHub getInstance() {
        if (instance == null) {
            instance = new ReaderObserverHub();
        }
        return instance;
    }

    public synchronized void addObserver(CompletionListener observer) {
        // contains uses equals, so adding the same observer twice is ignored and each observer is
        // called once per notification.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void removeObserver(CompletionListener observer) {
        observers.remove(observer);
    }

    public void notifyObservers() {
        ArrayList<CompletionListener> copy;
        synchronized (this) {
            // A copy is taken under the lock and the calls run outside it, so an observer can add
            // or remove itself during onComplete without a ConcurrentModificationException.
            copy = new ArrayList<CompletionListener>(observers);
        }
        for (CompletionListener observer : copy) {
            observer.onComplete();
        }
    }
}
