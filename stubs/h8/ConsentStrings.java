// Stand-in for the ad library's consent dialog texts (not served).
package h8;

public abstract class ConsentStrings {
    public static final String title = "Your privacy";
    public static final String message = "We and our ad partners use data from this device to show you ads. Do you allow personalised ads?";
    public static final String accept = "Accept";
    public static final String decline = "Decline";
}
