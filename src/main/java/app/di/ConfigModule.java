/*
 * Holds the AppSettings that ModuleProvider serves under id 1.
 */
package app.di;

import settings.AppSettings;

public class ConfigModule {
    public final AppSettings settings;

    public ConfigModule(AppSettings settings) {
        this.settings = settings;
    }

}
