/*
 * Resolves a named config store each time it is asked, through the RemoteConfigManager component
 * of RemoteApp.
 */
package camera.config.strategy;

import app.remote.RemoteApp;
import app.remoteconfig.fetch.ChannelHandler;
import app.remoteconfig.fetch.RemoteConfigManager;

public class RemoteConfigHolder {
	public String name;

	public RemoteConfigHolder(String name) {
		this.name = name;
	}

	/**
	 * Nothing is cached here, so every call repeats the component lookup and the by-name instance
	 * request.
	 */
	public ChannelHandler getConfigStore() {
		String name = this.name;
		RemoteConfigManager component = RemoteApp.getInstance().components.getComponent(RemoteConfigManager.class);
		return component.getInstance(name);
	}
}
