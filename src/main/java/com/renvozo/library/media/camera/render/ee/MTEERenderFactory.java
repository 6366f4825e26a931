/*
 * A concrete MTEERenderProtocolFactory whose create() builds a new MteeRender, passing this
 * factory to its constructor on every call.
 */
package com.renvozo.library.media.camera.render.ee;

import com.renvozo.library.media.camera.render.core.protocol.MTEERenderProtocolFactory;

import app.render.hub.control.HubControl;
import app.render.material.controller.MteeRender;

public class MTEERenderFactory extends MTEERenderProtocolFactory {
    @Override
    public HubControl create() {
        return new MteeRender(this);
    }
}
