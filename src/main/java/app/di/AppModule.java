/*
 * Holds the Application that ModuleProvider serves under id 0.
 */
package app.di;

import android.app.Application;

public class AppModule {

    public final Application application;

    public AppModule(Application application) {
        this.application = application;
    }
}
