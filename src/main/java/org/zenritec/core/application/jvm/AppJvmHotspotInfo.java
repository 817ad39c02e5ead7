/*
 * Serializable settings for JVM HotSpot monitoring: a polling interval in milliseconds and a
 * fast-fail flag, both with defaults until set.
 */
package org.zenritec.core.application.jvm;

import java.io.Serializable;

public class AppJvmHotspotInfo implements Serializable {

	private static final long serialVersionUID = -5511082281503368377L;

	/**
	 * Defaults to 1000 ms, i.e. one second between checks unless configured.
	 */
	private long monitorIntervalMills = 1000;
    
	private boolean fastFail = false;

	public long getMonitorIntervalMills() {
		return monitorIntervalMills;
	}

	public void setMonitorIntervalMills(long monitorIntervalMills) {
		this.monitorIntervalMills = monitorIntervalMills;
	}

	public boolean isFastFail() {
		return fastFail;
	}

	public void setFastFail(boolean fastFail) {
		this.fastFail = fastFail;
	}

	@Override
	public String toString() {
		return "AppJvmHotSpotInfo [monitorIntervalMills=" + monitorIntervalMills + ", fastFail=" + fastFail + "]";
	}
}
