/*
 * Holds a storage handle with a JSON config wrapper built by SdkHelper.createJsonWrapper, plus a
 * last key and timestamp that start as null and zero.
 */
package app.analytics.core.collector;

import app.analytics.core.library.sdk.api.ConfigStateHolder;
import i.a.c.d.u.storage.StorageManager;
import device.info.JsonBuilder;
import app.sdk.helper.SdkHelper;

public class ConfigState implements ConfigStateHolder
{
	public final StorageManager provider;
	public JsonBuilder config;
	public String lastKey = null;
	public long lastTime = 0L;
	
	public ConfigState(StorageManager self)
	{
		this.provider = self;
		this.config = SdkHelper.createJsonWrapper("");
	}
}
