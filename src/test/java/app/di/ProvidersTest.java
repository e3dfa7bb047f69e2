/*
 * Checks the dependency providers. ModuleProvider returns exactly what its module was built with,
 * and UiProvider and the dialog providers return the object their integer id selects.
 * DialogConfigProvider with id 2 yields screen DisplayMetrics, and that provider is then passed as
 * the metrics source when the other dialog configurations are built.
 */
package app.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;

import dialog.DialogConfig;
import session.SessionStore;
import settings.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {

    @Test
    public void eachProviderReturnsWhatItsIdSelects() {
        Application app = RuntimeEnvironment.getApplication();
        AppSettings settings = new AppSettings();
        // assertSame shows that the modules hand back the very instances they were given, not
        // copies.
        assertSame(app, new ModuleProvider(new AppModule(app)).get());
        assertSame(settings, new ModuleProvider(new ConfigModule(settings)).get());

        SessionStore store = new SessionStore();
        DialogConfig config = new DialogConfig();
        UiModule ui = new UiModule(store, config, app);
        // In UiProvider, ids 0 and 1 return the exact DialogConfig and SessionStore passed in,
        // while id 2 builds a LayoutInflater.
        assertSame(config, new UiProvider(ui, 0).get());
        assertSame(store, new UiProvider(ui, 1).get());
        assertTrue(new UiProvider(ui, 2).get() instanceof LayoutInflater);

        DialogModule module = new DialogModule();
        // The same provider object is reused below as the metrics input, so every derived size is
        // computed from these screen values.
        DialogConfigProvider metrics = new DialogConfigProvider(module, new ModuleProvider(new AppModule(app)), 2);
        DisplayMetrics screen = (DisplayMetrics) metrics.get();
        DialogConfig banner = (DialogConfig) new DialogConfigProvider(module, metrics, 0).get();
        assertEquals(48, banner.gravity);
        // The id 0 configuration caps its height at half the screen height, cut to an int: a
        // height of 1001 pixels gives 500.
        assertEquals((int) (screen.heightPixels * 0.5F), banner.maxHeightPx);
        assertEquals(-1, ((DialogConfig) new DialogConfigProvider(module, metrics, 3).get()).windowHeight);
        assertEquals(screen.widthPixels, ((DialogConfig) new DialogConfigProvider(module, metrics, 1).get()).maxWidthPx);
        // Each remaining id fixes one field to a constant, so the float weights are compared with
        // zero tolerance.
        assertEquals(0.8F, ((DialogConfig) new DialogConfigProvider(module, metrics, 4).get()).heightWeight, 0F);
        assertEquals(1.0F, ((DialogConfig) new DialogSizeProvider(module, metrics, 1).get()).widthWeight, 0F);
        assertEquals(0.9F, ((DialogConfig) new DialogSizeProvider(module, metrics, 5).get()).widthWeight, 0F);
    }
}
