/*
 * Keeps one shared list of countdown counters, built from a list of dates, and pushes their values
 * to registered listeners. updateCounter starts a background thread that, every 300 ms,
 * recalculates the counter at each listener's event order index. It posts the result to the
 * Handler, so showCounter runs on the thread whose Looper that Handler was bound to. initCounters
 * must run first and must supply an entry for every listener's index.
 */
package com.welmevo.calendar;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@SuppressWarnings("WeakerAccess")
public class CountDownManager {

    private static CountDownManager manager = null;
    /**
     * Copy-on-write lets listeners be added or removed while the worker thread is iterating over
     * them.
     */
    private List<OnCountDownListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Volatile so the worker thread sees the list that initCounters publishes when it replaces the
     * counters.
     */
    private volatile List<CountDownCounter> counters;
    /**
     * The no-argument Handler binds to the Looper of the thread that first calls getManager, so
     * that thread must have one.
     */
    private Handler handler = new Handler();

    private CountDownManager() {
    }

    public static CountDownManager getManager() {
        if (manager == null)
            manager = new CountDownManager();
        return manager;
    }

    public void addListener(OnCountDownListener listener) {
        if (listeners == null)
            listeners = new CopyOnWriteArrayList<>();
        listeners.add(listener);
    }

    public void removeListener(OnCountDownListener listener) {
        listeners.remove(listener);
    }

    public void initCounters(List<Date> dates) {
        List<CountDownCounter> counters = new ArrayList<>();
        for (int i = 0; i < dates.size(); i++)
            counters.add(new CountDownCounter(dates.get(i)));
        this.counters = counters;
    }

    public List<CountDownCounter> getCounters() {
        return counters;
    }

    /**
     * Each call starts one more thread. The loop ends only when sleep throws, for example on
     * interruption.
     */
    public void updateCounter() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    for (final OnCountDownListener listener : listeners) {
                        // The event order is used directly as an index into the counters list, so
                        // it must lie in range of what initCounters built.
                        int eventOrder = listener.getEventOrder();
                        final CountDownCounter counter = getCounters().get(eventOrder);
                        counter.calculate();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.showCounter(counter.getDays(), counter.getHours(),
                                        counter.getMinutes(), counter.getSeconds());
                            }
                        });
                    }
                    //noinspection CatchMayIgnoreException
                    try {
                        Thread.sleep(300);
                    } catch (Exception e) {
                        break;
                    }
                }
            }
        }).start();
    }

    public interface OnCountDownListener {
        void showCounter(int days, int hours, int minutes, int seconds);

        int getEventOrder();
    }
}
