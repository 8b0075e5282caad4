/*
 * Blocks the running thread on the given task's shared barrier until every party has arrived.
 */
package com.norteza.task;

import java.util.concurrent.BrokenBarrierException;

/**
 * Waits on the task's barrier off the UI thread; the last info task to arrive trips it, which
 * stops the refresh spinner.
 */
public class DeviceInfoRunnable implements Runnable {

  private DeviceInfoTask task;

  public DeviceInfoRunnable(DeviceInfoTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    try {
      // Interruption or a broken barrier is only logged, and run then returns.
      task.barrier.await();
    } catch (InterruptedException | BrokenBarrierException e) {
      e.printStackTrace();
    }
  }
}
