/*
 * Marker interface with no members; QiniuUploadManager implements it.
 */
package app.upload;

public interface UploadBase {

}
