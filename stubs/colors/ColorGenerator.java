// Stands in for the colour generator of the TextDrawable library (com.amulyakhare.textdrawable),
// which no registry here serves; written from the callers in ChatRoomsAdapter and ChatRoomActivity.
package colors;

import java.util.Random;

/** Hands out colours drawn at random from a fixed palette of Material Design 500 shades. */
public class ColorGenerator {
    public static final ColorGenerator palette = new ColorGenerator(new int[] {
            0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5, 0xFF2196F3, 0xFF03A9F4, 0xFF00BCD4,
            0xFF009688, 0xFF4CAF50, 0xFF8BC34A, 0xFFFF9800, 0xFFFF5722, 0xFF795548, 0xFF607D8B});

    private final int[] colors;
    private final Random random = new Random();

    private ColorGenerator(int[] colors) {
        this.colors = colors;
    }

    public int nextColor() {
        return colors[random.nextInt(colors.length)];
    }
}
