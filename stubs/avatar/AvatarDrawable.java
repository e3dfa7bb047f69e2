// Stands in for the letter-avatar drawable of the TextDrawable library (com.amulyakhare.textdrawable),
// which no registry here serves; written from the callers in ChatRoomsAdapter and ChatRoomActivity.
package avatar;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.shapes.RectShape;

/**
 * Fills its shape in the builder's colour, rings it with a darker border of the builder's width and
 * draws the builder's text centred on it in white.
 */
public class AvatarDrawable extends Drawable {
    public static final int DEFAULT_BG_COLOR = Color.GRAY;

    private final Builder builder;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AvatarDrawable(Builder builder) {
        this.builder = builder;
        fillPaint.setColor(builder.color);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(builder.borderWidth);
        borderPaint.setColor(Color.rgb(Color.red(builder.color) * 9 / 10,
                Color.green(builder.color) * 9 / 10, Color.blue(builder.color) * 9 / 10));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.save();
        canvas.translate(bounds.left, bounds.top);
        builder.shape.resize(bounds.width(), bounds.height());
        builder.shape.draw(canvas, fillPaint);
        if (builder.borderWidth > 0) {
            float inset = builder.borderWidth / 2f;
            canvas.translate(inset, inset);
            builder.shape.resize(bounds.width() - builder.borderWidth, bounds.height() - builder.borderWidth);
            builder.shape.draw(canvas, borderPaint);
            canvas.translate(-inset, -inset);
        }
        if (builder.text != null) {
            textPaint.setTextSize(Math.min(bounds.width(), bounds.height()) / 2f);
            float baseline = bounds.height() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(builder.text, bounds.width() / 2f, baseline, textPaint);
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        fillPaint.setAlpha(alpha);
        borderPaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        borderPaint.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /** What to draw: the text, its background colour, the border width and the shape (a rectangle unless set). */
    public static class Builder {
        public String text;
        public int color = DEFAULT_BG_COLOR;
        public int borderWidth;
        public RectShape shape = new RectShape();
    }
}
