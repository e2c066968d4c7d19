/*
 * Keeps the running Application in a static field and relays app-wide events through one
 * Observable. The static field is set in onCreate. Any thread may post an event, and observers
 * always receive it on the main thread. Observers register with addObservable and stay referenced
 * by the broadcast until removeObservable drops them.
 */
package com.zendenor.scan;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.ad.report.AdSwitchManager;

import java.util.Observable;
import java.util.Observer;

/**
 * The application: holds the app context and broadcasts app-wide events (such as the unlock
 * event) to its observers on the main thread.
 */
public class MoiveApplication extends Application {

    public static MoiveApplication instance;

    public final Broadcast broadcast = new Broadcast();

    public static class Broadcast extends Observable {
        /**
         * setChanged must come first, because Observable.notifyObservers does nothing unless the
         * changed flag is set.
         */
        public void send(Object data) {
            setChanged();
            notifyObservers(data);
        }
    }

    /**
     * Returns null until onCreate has run.
     */
    public static MoiveApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AdSwitchManager.getInstance().register(this);
    }

    public Context getContext() {
        return getApplicationContext();
    }

    public void addObservable(Observer observer) {
        broadcast.addObserver(observer);
    }

    public void removeObservable(Observer observer) {
        broadcast.deleteObserver(observer);
    }

    public void updateObservable(final Object data) {
        // On the main thread, the event is delivered synchronously before this returns. From any
        // other thread, it is posted and delivered later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            broadcast.send(data);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    broadcast.send(data);
                }
            });
        }
    }
}
