/*
 * Describes one view to build from data: its type and tag, a frame given by origin_x, origin_y,
 * width and height, text with font size and color, border and corner styling, images and a target
 * URL. Numeric fields default to 0 and false, strings to "", and every accessor only reads or
 * writes its field. No units, parsing or checks are applied here, so colors and URLs stay raw
 * strings.
 */
package com.renvozo.rensarix.common.data;

import androidx.annotation.Keep;

@Keep
public final class CustomViewEntity {

    /**
     * Defaults to false; stored as given with no check against corner_radius.
     */
    public boolean as_circle;
    public float border_width;
    public float corner_radius;
    /**
     * Raw int with no mapping here to any layout constant; default 0.
     */
    public int gravity;
    /**
     * Frame sizes are floats with no unit attached in this class; an unset width or height reads
     * as 0.
     */
    public float height;
    // x位置
    public float origin_x;
    // y位置
    public float origin_y;
    /**
     * Font size stored as a float, default 0, so an entity that never set it carries a zero size.
     */
    public float text_font;
    /**
     * view_tag and view_type default to 0, so an entity whose type was never set reads as type 0
     * rather than as missing.
     */
    public int view_tag;
    public int view_type;
    public float width;
    /**
     * Empty string when no link is given; nothing here checks the format.
     */
    public String target_url = "";
    public String text = "";
    /**
     * Colors are kept as text exactly as received; any conversion to a color value happens outside
     * this class.
     */
    public String background_color = "";
    public String text_color = "";
    public String border_color = "";
    /**
     * image_url and background_image_url are separate fields, each empty by default.
     */
    public String image_url = "";
    public String background_image_url = "";

    /**
     * Boolean accessor follows the getX pattern, giving the odd name getAs_circle.
     */
    public final boolean getAs_circle() {
        return as_circle;
    }

    public final String getBackground_color() {
        return background_color;
    }

    public final String getBackground_image_url() {
        return background_image_url;
    }

    public final String getBorder_color() {
        return border_color;
    }

    public final float getBorder_width() {
        return border_width;
    }

    public final float getCorner_radius() {
        return corner_radius;
    }

    public final int getGravity() {
        return gravity;
    }

    public final float getHeight() {
        return height;
    }

    public final String getImage_url() {
        return image_url;
    }

    public final float getOrigin_x() {
        return origin_x;
    }

    public final float getOrigin_y() {
        return origin_y;
    }

    public final String getTarget_url() {
        return target_url;
    }

    public final String getText() {
        return text;
    }

    public final String getText_color() {
        return text_color;
    }

    public final float getText_font() {
        return text_font;
    }

    public final int getView_tag() {
        return view_tag;
    }

    public final int getView_type() {
        return view_type;
    }

    public final float getWidth() {
        return width;
    }

    public final void setAs_circle(boolean as_circle) {
        this.as_circle = as_circle;
    }

    public final void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    public final void setBackground_image_url(String background_image_url) {
        this.background_image_url = background_image_url;
    }

    public final void setBorder_color(String border_color) {
        this.border_color = border_color;
    }

    public final void setBorder_width(float border_width) {
        this.border_width = border_width;
    }

    public final void setCorner_radius(float corner_radius) {
        this.corner_radius = corner_radius;
    }

    public final void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public final void setHeight(float height) {
        this.height = height;
    }

    public final void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public final void setOrigin_x(float origin_x) {
        this.origin_x = origin_x;
    }

    public final void setOrigin_y(float origin_y) {
        this.origin_y = origin_y;
    }

    public final void setTarget_url(String target_url) {
        this.target_url = target_url;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final void setText_color(String text_color) {
        this.text_color = text_color;
    }

    public final void setText_font(float text_font) {
        this.text_font = text_font;
    }

    public final void setView_tag(int view_tag) {
        this.view_tag = view_tag;
    }

    public final void setView_type(int view_type) {
        this.view_type = view_type;
    }

    public final void setWidth(float width) {
        this.width = width;
    }
}
