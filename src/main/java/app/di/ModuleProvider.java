/*
 * Which module it reads is set by the constructor that ran: the AppModule constructor sets id 0
 * and the ConfigModule constructor sets id 1. get casts the stored module by that id, so the cast
 * always matches the module given.
 */
package app.di;

import android.app.Application;

import java.util.Objects;

import javax.inject.Provider;
import settings.AppSettings;

// Serves the Application (id 0) or the AppSettings (id 1) held by the given module.
public final class ModuleProvider implements Provider {
    public final int id;
    /**
     * Typed as Object because one of two module types can be stored; the id records which one it
     * is.
     */
    public final Object module;

    public ModuleProvider(AppModule module) {
        id = 0;
        this.module = module;
    }

    @Override
    public Object get() {
        switch (this.id) {
            case 0:
                {
                    Application application = ((AppModule) module).application;
                    // A null in the module is reported here, when get is called, not when the
                    // module or provider is built; the ConfigModule branch does the same.
                    Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
                    return application;
                }
            default:
                {
                    AppSettings settings = ((ConfigModule) module).settings;
                    Objects.requireNonNull(settings, "Cannot return null from a non-@Nullable @Provides method");
                    return settings;
                }
        }
    }

    public ModuleProvider(ConfigModule module) {
        id = 1;
        this.module = module;
    }
}
