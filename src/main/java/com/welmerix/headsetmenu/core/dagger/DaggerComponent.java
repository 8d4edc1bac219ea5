/*
 * Declares the singleton-scoped component over DaggerMainModule plus a static helper that builds
 * it from the Application.
 */
package com.welmerix.headsetmenu.core.dagger;

import com.welmerix.headsetmenu.core.Application;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = { DaggerMainModule.class })
public interface DaggerComponent extends DaggerGraph
{
    final class Initializer
    {
        private Initializer()
        {
        }

        /**
         * Each call builds a separate component that holds its own cached instances.
         */
        public static DaggerComponent init(final Application app)
        {
            return DaggerDaggerComponent
                    .builder()
                    .daggerMainModule( new DaggerMainModule( app ) )
                    .build();
        }

    }


}
