/*
 * Face-record row: version serves as the face id and label holds the feature JSON.
 */
package app.collection.db.entity;

public final class PictureRecord {
    public Long timestamp;

    /**
     * 标签
     */
    public String label;

    /**
     * 版本号标识
     */
    public int version;
}
