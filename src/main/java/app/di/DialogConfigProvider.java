/*
 * A Provider whose id, fixed at construction, decides whether it supplies the screen's
 * DisplayMetrics or a DialogConfig preset. get hands id 2 to the Application's window service,
 * which fills a new DisplayMetrics. Every other id calls createConfig, which reads DisplayMetrics
 * from the wrapped provider and caps the dialog size at fractions of the screen. The wrapped
 * provider must therefore yield an Application for id 2 and DisplayMetrics for every other id.
 */
package app.di;

import android.app.Application;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import dialog.DialogConfig;
import javax.inject.Provider;

// Id 2 builds the DisplayMetrics from an Application provider; all other ids build a DialogConfig from a DisplayMetrics provider.
public final class DialogConfigProvider implements Provider {
    public final int id;
    public final DialogModule module;
    /**
     * Its results are cast according to id; a provider of the wrong type throws ClassCastException
     * on the first get.
     */
    public final Provider provider;

    public DialogConfigProvider(DialogModule module, Provider provider, int id) {
        this.id = id;
        this.module = module;
        this.provider = provider;
    }

    /**
     * Builds a new config on each call. Id 2 has no case here and would fall to the default
     * branch, where the Application from the provider fails the DisplayMetrics cast.
     */
    public DialogConfig createConfig() {
        switch (id) {
            case 0:
                {
                    DisplayMetrics metrics = (DisplayMetrics) provider.get();
                    DialogConfig config = new DialogConfig();
                    config.heightWeight = 0.3F;
                    config.widthWeight = 0.3F;
                    // On a 1080x1920 screen the caps are 960 high and 972 wide; the float products
                    // are cut toward zero by the int cast.
                    config.maxHeightPx = (int) (metrics.heightPixels * 0.5F);
                    config.maxWidthPx = (int) (metrics.widthPixels * 0.9F);
                    config.gravity = 48;
                    config.windowFlags = 65824;
                    config.windowWidth = -1;
                    config.windowHeight = -2;
                    // One Boolean sets all three switches, so this preset turns them all on
                    // together.
                    Boolean enabled = Boolean.TRUE;
                    config.backgroundEnabled = enabled;
                    config.animate = enabled;
                    config.autoDismiss = enabled;
                    return config;
                }
            case 1:
                {
                    DisplayMetrics metrics = (DisplayMetrics) provider.get();
                    DialogConfig config = new DialogConfig();
                    // With a 1920-pixel height the cap is 1536; the width cap is the full screen
                    // width.
                    config.maxHeightPx = (int) (metrics.heightPixels * 0.8);
                    config.maxWidthPx = metrics.widthPixels;
                    config.heightWeight = 1.0F;
                    config.widthWeight = 0.5F;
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
            case 3:
                {
                    // Id 3 has the same caps as id 1 but differs in widthWeight, windowFlags and
                    // both window sizes.
                    DisplayMetrics metrics = (DisplayMetrics) provider.get();
                    DialogConfig config = new DialogConfig();
                    config.maxHeightPx = (int) (metrics.heightPixels * 0.8);
                    config.maxWidthPx = metrics.widthPixels;
                    config.heightWeight = 1.0F;
                    config.widthWeight = 0.4F;
                    config.gravity = 17;
                    config.windowFlags = 327938;
                    config.windowWidth = -1;
                    config.windowHeight = -1;
                    Boolean enabled = Boolean.FALSE;
                    config.backgroundEnabled = enabled;
                    config.animate = enabled;
                    config.autoDismiss = enabled;
                    return config;
                }
            default:
                {
                    DisplayMetrics metrics = (DisplayMetrics) provider.get();
                    DialogConfig config = new DialogConfig();
                    // On a 1080x1920 screen both caps are 90%, giving 1728 high and 972 wide.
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
        }
    }

    @Override
    public Object get() {
        switch (id) {
            case 0:
                return createConfig();
            case 1:
                return createConfig();
            case 2:
                {
                    // The Application is needed only for its system services; this branch never
                    // calls createConfig.
                    Application application = (Application) provider.get();
                    DisplayMetrics metrics = new DisplayMetrics();
                    ((WindowManager) application.getSystemService("window")).getDefaultDisplay().getMetrics(metrics);
                    return metrics;
                }
            case 3:
                return createConfig();
            default:
                return createConfig();
        }
    }
}
