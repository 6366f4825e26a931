/*
 * Immutable fetch timeout and minimum fetch interval, in seconds, as the preference keys in
 * SettingsWriteTask show. FetchSettingsBuilder starts from 60 seconds and 1800 seconds (30
 * minutes), and both setters reject negative values. build copies the builder's current values, so
 * later builder changes do not affect an already built instance.
 */
package app.remoteconfig.fetch;

public class FetchSettings {

   public final long fetchTimeout;
   public final long minimumFetchInterval;

   private FetchSettings(FetchSettings.FetchSettingsBuilder builder) {
      this.fetchTimeout = builder.fetchTimeout;
      this.minimumFetchInterval = builder.minimumFetchInterval;
   }

   public static class FetchSettingsBuilder {
      public long fetchTimeout = 60L;
      public long minimumFetchInterval = 1800L;
      public boolean autoFetchEnabled = false;

      public FetchSettingsBuilder() {
      }

      /**
       * Zero is accepted; only values below zero throw, with the bad value included in the
       * message.
       */
      public FetchSettingsBuilder setFetchTimeout(long timeout) throws IllegalArgumentException {
         if (timeout < 0L) {
            throw new IllegalArgumentException(String.format("Fetch connection timeout has to be a non-negative number. %d is an invalid argument", timeout));
         } else {
            this.fetchTimeout = timeout;
            return this;
         }
      }

      /**
       * Same range rule as the timeout: any value of zero or more is stored unchanged.
       */
      public FetchSettingsBuilder setMinimumFetchInterval(long interval) {
         if (interval < 0L) {
            throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. " + interval + " is an invalid argument");
         } else {
            this.minimumFetchInterval = interval;
            return this;
         }
      }

      public FetchSettings build() {
         return new FetchSettings(this);
      }
   }
}
