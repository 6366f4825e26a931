/*
 * Read-only view of one push message: its host, title, description, attachment and URI.
 */
package i.a.t.push;

public interface PushData {

    String getHost();

    String getTitle();

    String getDescription();

    String getAttachment();

    String getUri();

}
