package classes;

/**
 * Screen size the game is laid out for. MainCanvas treats any other size as unsupported.
 */
public final class ScreenConfig {
	
    //--Possible width
    public static int width = 240;
    //--Possible height
    public static int height = 320;

    static {
        int[] offsets = {0, 2, 32, 36, 40, 44, 48, 52, 57, 61, 66, 69, 74, 76};
    }

    //--application name
    public static String appName = PhysEngineSample.appName;
    
}
