/*
 * Location card message that holds a place name, an address, an image reference and a URL, all as
 * plain strings with getters and setters.
 */
package com.renvozo.rensarix.im.data.cardMessage;

import androidx.annotation.Keep;

@Keep
public final class LocationIMMessage extends BaseCardMessage {
    /**
     * Each string starts as "" rather than null, so a fresh instance never returns null from a
     * getter. The only way to get null is to pass null to a setter, which stores it without any
     * check.
     */
    public String map_name = "";
    public String map_address = "";
    public String map_img = "";
    public String map_url = "";

    public final String getMap_name() {
        return map_name;
    }

    public final void setMap_name(String map_name) {
        this.map_name = map_name;
    }

    public final String getMap_address() {
        return map_address;
    }

    public final void setMap_address(String map_address) {
        this.map_address = map_address;
    }

    public final String getMap_img() {
        return map_img;
    }

    public final void setMap_img(String map_img) {
        this.map_img = map_img;
    }

    public final String getMap_url() {
        return map_url;
    }

    public final void setMap_url(String map_url) {
        this.map_url = map_url;
    }
}
