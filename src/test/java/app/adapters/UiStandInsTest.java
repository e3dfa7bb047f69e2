package app.adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.OvalShape;
import android.media.MediaPlayer;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ravindu1024.indicatorlib.ViewPagerIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import avatar.AvatarDrawable;
import me.jagar.chatvoiceplayerlibrary.VoicePlayerView;

/** The three working replacements of view libraries (issue 4). */
@RunWith(RobolectricTestRunner.class)
public class UiStandInsTest {

    /** Notes what is drawn: "oval <colour>", "text <text> <colour>", "dot <colour>". */
    static class RecordingCanvas extends Canvas {
        final List<String> drawn = new ArrayList<>();

        @Override
        public void drawOval(RectF oval, Paint paint) {
            if (paint.getStyle() == Paint.Style.FILL) {
                drawn.add("oval " + Integer.toHexString(paint.getColor()));
            }
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            drawn.add("text " + text + " " + Integer.toHexString(paint.getColor()));
        }

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            drawn.add("dot " + Integer.toHexString(paint.getColor()));
        }
    }

    @Test
    public void avatarFillsItsColourAndDrawsTheLetter() {
        AvatarDrawable.Builder builder = new AvatarDrawable.Builder();
        builder.borderWidth = 4;
        builder.shape = new OvalShape();
        builder.color = 0xFF2196F3;
        builder.text = "Ann".substring(0, 1).toUpperCase();
        AvatarDrawable drawable = new AvatarDrawable(builder);
        drawable.setBounds(0, 0, 96, 96);
        RecordingCanvas canvas = new RecordingCanvas();
        drawable.draw(canvas);
        assertEquals(List.of("oval ff2196f3", "text A ffffffff"), canvas.drawn);
    }

    @Test
    public void indicatorDrawsOneDotPerPageAndFollowsTheCurrentPage() {
        Context context = RuntimeEnvironment.getApplication();
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        ViewPagerIndicator indicator = new ViewPagerIndicator(context, null);
        indicator.setPager(pager);
        RecordingCanvas canvas = new RecordingCanvas();
        indicator.draw(canvas);
        assertEquals(List.of("dot ff424242", "dot ffbdbdbd", "dot ffbdbdbd"), canvas.drawn);

        pager.setCurrentItem(2);
        canvas = new RecordingCanvas();
        indicator.draw(canvas);
        assertEquals(List.of("dot ffbdbdbd", "dot ffbdbdbd", "dot ff424242"), canvas.drawn);
    }

    @Test
    public void voicePlayerPreparesTheFilePlaysAndPauses() {
        String path = "/sdcard/GetDeletedMessage/Media/voice.opus";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(5000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        VoicePlayerView view = new VoicePlayerView(RuntimeEnvironment.getApplication(), null);
        view.setAudio(path);
        ShadowMediaPlayer player = players.get(0);
        assertEquals(ShadowMediaPlayer.State.PREPARED, player.getState());
        view.getChildAt(0).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        view.onPause();
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
    }
}
