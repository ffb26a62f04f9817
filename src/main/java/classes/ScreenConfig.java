package classes;

/**
 * Screen size the game is laid out for. MainCanvas treats any other size as unsupported.
 */
public final class ScreenConfig {
	
    //--Possible width
    public static int width = 240;
    //--Possible height
    public static int height = 320;

    //--application name
    public static String appName = PhysEngineSample.appName;
    
}
