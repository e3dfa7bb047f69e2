/*
 * Builds a new DialogConfig on each get from the DisplayMetrics returned by metricsProvider. The
 * id, fixed at construction, chooses one of four presets: ids 0, 1 and 2, and a default for every
 * other id. Each preset caps the dialog height and width at fractions of the screen's pixel size
 * and sets weights, gravity, window flags, window sizes and three switches. Every id produces a
 * config; no branch supplies the metrics themselves.
 */
package app.di;

import android.util.DisplayMetrics;

import dialog.DialogConfig;
import javax.inject.Provider;

public final class DialogSizeProvider implements Provider {
    public final int id;
    public final DialogModule module;
    /**
     * The constructor takes a raw Provider, so a provider of any other type fails only when get
     * reads the metrics.
     */
    public final Provider<DisplayMetrics> metricsProvider;

    public DialogSizeProvider(DialogModule module, Provider metricsProvider, int id) {
        this.id = id;
        this.module = module;
        this.metricsProvider = metricsProvider;
    }

    public DialogConfig createConfig() {
        switch (id) {
            case 0:
                {
                    DisplayMetrics metrics = metricsProvider.get();
                    DialogConfig config = new DialogConfig();
                    config.heightWeight = 0.3F;
                    config.widthWeight = 0.3F;
                    // On a 1080x1920 screen the caps are 960 high and 972 wide.
                    config.maxHeightPx = (int) (metrics.heightPixels * 0.5F);
                    config.maxWidthPx = (int) (metrics.widthPixels * 0.9F);
                    config.gravity = 48;
                    config.windowFlags = 65824;
                    config.windowWidth = -1;
                    config.windowHeight = -2;
                    Boolean enabled = Boolean.TRUE;
                    config.backgroundEnabled = enabled;
                    config.animate = enabled;
                    config.autoDismiss = enabled;
                    return config;
                }
            case 1:
                {
                    DisplayMetrics metrics = metricsProvider.get();
                    DialogConfig config = new DialogConfig();
                    // On a 1080x1920 screen the caps are 1536 high and 756 wide.
                    config.maxHeightPx = (int) (metrics.heightPixels * 0.8);
                    config.maxWidthPx = (int) (metrics.widthPixels * 0.7F);
                    config.heightWeight = 0.6F;
                    config.widthWeight = 1.0F;
                    config.gravity = 17;
                    config.windowFlags = 327970;
                    config.windowWidth = -2;
                    config.windowHeight = -2;
                    Boolean enabled = Boolean.FALSE;
                    config.backgroundEnabled = enabled;
                    config.animate = enabled;
                    config.autoDismiss = enabled;
                    return config;
                }
            case 2:
                {
                    DisplayMetrics metrics = metricsProvider.get();
                    DialogConfig config = new DialogConfig();
                    // On a 1080x1920 screen the caps are 1728 high and 972 wide.
                    config.maxHeightPx = (int) (metrics.heightPixels * 0.9F);
                    config.maxWidthPx = (int) (metrics.widthPixels * 0.9F);
                    config.widthWeight = 0.8F;
                    config.heightWeight = 0.8F;
                    config.gravity = 17;
                    config.windowFlags = 327938;
                    config.windowWidth = -2;
                    config.windowHeight = -2;
                    Boolean enabled = Boolean.FALSE;
                    config.backgroundEnabled = enabled;
                    config.animate = enabled;
                    config.autoDismiss = enabled;
                    return config;
                }
            default:
                {
                    DisplayMetrics metrics = metricsProvider.get();
                    DialogConfig config = new DialogConfig();
                    // Same caps and heightWeight as id 1; only widthWeight, windowFlags and
                    // windowWidth differ.
                    config.maxHeightPx = (int) (metrics.heightPixels * 0.8);
                    config.maxWidthPx = (int) (metrics.widthPixels * 0.7F);
                    config.heightWeight = 0.6F;
                    config.widthWeight = 0.9F;
                    config.gravity = 17;
                    config.windowFlags = 327938;
                    config.windowWidth = -1;
                    config.windowHeight = -2;
                    Boolean enabled = Boolean.FALSE;
                    config.backgroundEnabled = enabled;
                    config.animate = enabled;
                    config.autoDismiss = enabled;
                    return config;
                }
        }
    }

    @Override
    public Object get() {
        // All branches call createConfig, which does the switch on id itself.
        switch (id) {
            case 0:
                return createConfig();
            case 1:
                return createConfig();
            case 2:
                return createConfig();
            default:
                return createConfig();
        }
    }
}
