/*
 * Each get reads the module field for its id, so the config and the store come back as the same
 * instances on every call, while the inflater is asked of the Application's system services on
 * every call.
 */
package app.di;

import android.view.LayoutInflater;

import dialog.DialogConfig;
import session.SessionStore;

import java.util.Objects;

import javax.inject.Provider;

// Serves the UiModule's DialogConfig (id 0), SessionStore (id 1) or a LayoutInflater (other ids).
public final class UiProvider implements Provider {
    public final int id;
    public final UiModule module;

    /**
     * Any id other than 0 or 1 yields a LayoutInflater.
     */
    public UiProvider(UiModule module, int id) {
        this.id = id;
        this.module = module;
    }

    @Override
    public Object get() {
        switch (this.id) {
            case 0:
                {
                    DialogConfig config = this.module.config;
                    Objects.requireNonNull(config, "Cannot return null from a non-@Nullable @Provides method");
                    return config;
                }
            case 1:
                {
                    SessionStore store = this.module.store;
                    Objects.requireNonNull(store, "Cannot return null from a non-@Nullable @Provides method");
                    return store;
                }
            default:
                {
                    // Asks the Application for the inflater service by name and casts the result.
                    LayoutInflater inflater = (LayoutInflater) this.module.application.getSystemService("layout_inflater");
                    // A null service result throws NullPointerException with this message instead
                    // of being returned.
                    Objects.requireNonNull(inflater, "Cannot return null from a non-@Nullable @Provides method");
                    return inflater;
                }
        }
    }
}
