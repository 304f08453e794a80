/*
 * An empty marker interface with no methods to implement.
 */
package com.garrilix.yundong.listener;

public interface RechargeFinishListener {
}
