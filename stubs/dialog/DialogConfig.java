// Stand-in for a Firebase in-app-messaging internal (not served by any registry): the layout config of a message dialog.
package dialog;

public class DialogConfig {
    public float heightWeight;
    public float widthWeight;
    public int maxHeightPx;
    public int maxWidthPx;
    public int gravity;
    public int windowFlags;
    public int windowWidth;
    public int windowHeight;
    public Boolean backgroundEnabled;
    public Boolean animate;
    public Boolean autoDismiss;
}
