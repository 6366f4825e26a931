/*
 * Holds the client id, copied from the builder's name; UploadManager builds one with "main" and
 * stamps it on beans.
 */
package app.upload;

public class UploadConfig {

    public String clientId;

    public UploadConfig(UploadConfigBuilder builder) {
        clientId = builder.name;
    }


    public static class UploadConfigBuilder {
        public String name;


        public UploadConfigBuilder(String name) {
            this.name = name;
        }
    }

}
