/*
 * Holds the config, store and Application that UiProvider hands out by id; null checks happen only
 * there.
 */
package app.di;

import android.app.Application;

import dialog.DialogConfig;
import session.SessionStore;

public class UiModule {
    public final DialogConfig config;
    public final Application application;
    public final SessionStore store;

    public UiModule(SessionStore store, DialogConfig config, Application application) {
        this.store = store;
        this.config = config;
        this.application = application;
    }

}
