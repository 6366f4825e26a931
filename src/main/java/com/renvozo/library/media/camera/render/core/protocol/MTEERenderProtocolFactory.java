/*
 * Binds HubConfig to HubControl as an abstract base whose subclasses, such as MTEERenderFactory,
 * implement create().
 */
package com.renvozo.library.media.camera.render.core.protocol;

import app.render.hub.HubConfig;
import app.render.hub.control.HubControl;

public abstract class MTEERenderProtocolFactory extends HubConfig<HubControl> {
}
