/*
 * Serializable JVM settings holding an on/off switch, false by default, and a nested HotSpot block
 * that always exists.
 */
package org.zenritec.core.application.jvm;

import java.io.Serializable;

public class AppJvmInfo implements Serializable {

	private static final long serialVersionUID = 138791872588049971L;

	private boolean enabled = false;

	/**
	 * Final and created eagerly, so callers change it through its setters and never get null.
	 */
	private final AppJvmHotspotInfo hotspot = new AppJvmHotspotInfo();

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public AppJvmHotspotInfo getHotspot() {
		return hotspot;
	}
}
