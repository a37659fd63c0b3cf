/*
 * Queues log messages as JSON records and drains them on one background worker thread that writes
 * each record to the Android log. addProtocol stamps a call-order index on the caller's thread. On
 * an RxJava io thread it then wraps the strings in a Protocol, serializes it with Gson, appends it
 * to the deque and calls startSendMsg to start, replace or wake the worker. The worker pulls
 * records with getProtocol and sleeps when the deque is empty. The deque is guarded by the class
 * lock, and the worker reference is guarded by the lock on isRun.
 */
package com.jalnoren.plugin.debugsystem.manage;

import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayDeque;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CommunicationProtocolThread {
    private static CommunicationProtocolThread instance;

    /**
     * Pending JSON records, oldest first; it is read and written only under the class lock.
     */
    private ArrayDeque<String> protocolDeque = new ArrayDeque<>();
    private Gson gson = new Gson();
    /**
     * Next record index, read and incremented on the calling thread in addProtocol.
     */
    private int index;
    /**
     * Serves only as the monitor that guards the worker reference thread; its value is never
     * changed.
     */
    private Boolean isRun = false;

    private CommunicationProtocolThread() {
    }

    /**
     * A record type code is a function base plus a subtype, so a normal log entry has FUN_LOG +
     * FUN_LOG_NORMAL = 2100.
     */
    private static final int FUN_LOG = 2000;
    private static final int FUN_STATISTICAL = 3000;
    private static final int FUN_NETWORK_REQUEST = 4000;
    private static final int FUN_CALLBACK = 1000;

    private static final int FUN_LOG_NORMAL = 100;
    private static final int FUN_LOG_AD = 200;
    private static final int FUN_LOG_GAME = 300;

    private static final int FUN_STATISTICAL_AIOLOS = 100;
    private static final int FUN_STATISTICAL_UMENG = 200;

    public void postLogNormal(String... msg) {
        addProtocol(FUN_LOG + FUN_LOG_NORMAL, msg);
    }

    private static String TAG = "CommunicationProtocolThread";

    /**
     * The current worker; a worker whose reference here has been replaced or cleared returns at
     * its next interrupted sleep.
     */
    private Thread thread;

    /**
     * Returns a new thread that has not been started; callers must start it. It logs each queued
     * entry, and it sleeps 5000 ms when the queue is empty. If it is interrupted during that
     * sleep, it exits when it is no longer the current worker, and otherwise polls again.
     */
    public Thread createThread() {
        Log.d(TAG, "createThread()");
        return new Thread() {
            @Override
            public void run() {
                super.run();
                String protocol;
                while (true) {
                    protocol = getProtocol();
                    if (protocol != null) {
                        Log.d(TAG, protocol);
                    } else {
                        try {
                            sleep(5000);
                        } catch (InterruptedException e) {
                            synchronized (isRun) {
                                if (thread != this) {
                                    e.printStackTrace();
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        };
    }

    /**
     * Keeps one worker alive. A new thread is started, and a finished one is replaced. A sleeping
     * or waiting worker is interrupted, which wakes it so it polls the queue again.
     */
    private void startSendMsg() {
        synchronized (isRun) {
            if (thread == null) {
                thread = createThread();
                thread.start();
            } else {
                Log.d(TAG, "thread.getState():" + thread.getState());
                switch (thread.getState()) {
                    case NEW://新的创建的线程
                        thread.start();
                        break;
                    case TERMINATED://线程退出的状态
                        thread = createThread();
                        thread.start();
                        break;
                    case RUNNABLE://就绪状态或者运行状态
                        break;
                    case BLOCKED://阻塞状态，等待其他地方释放锁
                    case WAITING://等待状态，调用wait方法后进入此状态
                    case TIMED_WAITING://超时等待状态，调用sleep方法或者wait(long timeout)方法之后进入此状态；
                        thread.interrupt();
                        break;
                }
            }
        }
    }

    /**
     * Interrupts the live worker and clears the reference, so the worker's interrupt handler finds
     * thread != this and returns. An interrupt that arrives while it is logging leaves the flag
     * set, so its next sleep throws at once.
     */
    private void stopSendMsg() {
        synchronized (isRun) {
            if (thread != null && thread.isAlive()) {
                thread.interrupt();
                thread = null;
            }
        }
    }

    public void addProtocol(int what, final String[] msg) {
        // The index is taken before the asynchronous hop, so it keeps call order even if io
        // threads append records out of order.
        final int pIndex = index++;
        Observable.just(msg)
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<String[]>() {
                    @Override
                    public void call(String[] strings) {
                        synchronized (CommunicationProtocolThread.class) {
                            // The time is stamped on the io thread when the record is built, not
                            // when addProtocol was called.
                            Protocol protocol = new Protocol(pIndex, System.currentTimeMillis(), what, strings);
                            protocolDeque.addLast(gson.toJson(protocol));
                            // This runs after every append, so a sleeping worker is interrupted
                            // and polls at once instead of waiting out its 5000 ms sleep.
                            startSendMsg();
                        }
                    }
                });
    }

    public String getProtocol() {
        synchronized (CommunicationProtocolThread.class) {
            // Returns null when the deque is empty, and the worker then goes to sleep.
            return protocolDeque.pollFirst();
        }
    }

    /**
     * Gson serializes this into a JSON object with the fields index, time, what and msg.
     */
    class Protocol {
        int index;
        long time;
        int what;
        String[] msg;

        public Protocol(int index, long time, int what, String[] msg) {
            this.index = index;
            this.time = time;
            this.what = what;
            this.msg = msg;
        }
    }

    /**
     * Creates the instance on first use, checking again under the class lock before it creates
     * one.
     */
    public static CommunicationProtocolThread getInstance() {
        if (instance == null) {
            synchronized (CommunicationProtocolThread.class) {
                if (instance == null) {
                    instance = new CommunicationProtocolThread();
                }
            }
        }
        return instance;
    }
}
