package com.garrilix.yundong.thread;

/**
 * A task for MainThreadHandler.
 */
public abstract class SafeRunnable implements Runnable {
}
