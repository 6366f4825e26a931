/*
 * Holds static arrays of device model strings, one array per device family, with one to three
 * names each.
 */
package lib.media.kit.camera.engine.device;

/**
 * Device model name lists.
 */
public class DeviceLists
    {
        public static String[] gtN7100Models = {"GT-N7100"};
        public static String[] nexus6Models = {"U9180", "Nexus 6P", "Nexus 6"};
        public static String[] nexus5XModels = {"Nexus 5X"};
        public static String[] mi8Models = {"MI 8"};
        public static String[] g8142Models = {"G8142"};
    }
