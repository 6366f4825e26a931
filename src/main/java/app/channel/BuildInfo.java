package app.channel;

/** Facts that the build wrote into the app (Eva.readBuildInfo). */
public interface BuildInfo {
}
