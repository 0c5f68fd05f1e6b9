/*
 * Holds the screen size shared by both canvases and copies the store name and app id from
 * ApplicationMidlet when the class initializes.
 */
package Calleria;

public final class Screen 
{
	public static int screenWidth;
	public static int screenHeight;
	public static String siteHost = "www.studio.example";
	public static String storeName;
	public static String appId;
	public static String privacyPolicyUrl;
	
	static 
	{
		int[] codes = { 0, 2, 32, 36, 40, 44, 48, 52, 57, 61, 66, 69, 74, 76 };
		storeName = ApplicationMidlet.store;
		appId = ApplicationMidlet.App_ID;
		privacyPolicyUrl = "http://www.studio.example/privacy-policy.html";
	}
}
