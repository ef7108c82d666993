/*
 * Builds view-model objects, passing an Application to the constructor of any class assignable to
 * ViewModelBase and handing every other class to ViewModelInstances.instantiate. The Application
 * comes from the constructor or, when that field is null, from the CreationExtras map under
 * APPLICATION_KEY. create(Class) works only with a constructor-supplied Application, while
 * create(Class, CreationExtras) prefers that one and reads the extras only when it is missing.
 */
package com.zenmefen.game.support;

import android.app.Application;

import java.lang.reflect.InvocationTargetException;

public final class ApplicationViewModelFactory extends ViewModelFactoryBase {
    public static ApplicationViewModelFactory sharedInstance;
    public static final ViewModelFactoryCompanion Companion = new ViewModelFactoryCompanion();
    public static final ExtrasKey APPLICATION_KEY = new ExtrasKey(25);
    public final Application application;

    public ApplicationViewModelFactory(Application application) {
        this.application = application;
    }

    @Override
    public final CloseableScope create(Class modelClass) {
        Application application = this.application;
        if (application != null) {
            return createViewModel(modelClass, application);
        }
        Assertions.unsupported("AndroidViewModelFactory constructed with empty constructor works only with create(modelClass: Class<T>, extras: CreationExtras).");
        return null;
    }

    @Override
    public final CloseableScope create(Class modelClass, CreationExtras extras) {
        // A non-null constructor Application wins, so in that case the extras map is never read.
        if (this.application != null) {
            return create(modelClass);
        }
        ExtrasKey key = APPLICATION_KEY;
        Application application = (Application) extras.map.get(key);
        if (application != null) {
            return createViewModel(modelClass, application);
        }
        // With no Application anywhere, only classes outside ViewModelBase can still be built,
        // because createViewModel builds ViewModelBase subclasses through an Application
        // constructor; for those the call fails through ArgumentChecks.fail.
        if (ViewModelBase.class.isAssignableFrom(modelClass)) {
            ArgumentChecks.fail("CreationExtras must have an application by `APPLICATION_KEY`");
            return null;
        }
        return ViewModelInstances.instantiate(modelClass);
    }

    public final CloseableScope createViewModel(Class modelClass, Application application) {
        if (ViewModelBase.class.isAssignableFrom(modelClass)) {
            CloseableScope viewModel;
            try {
                // Reflection needs a public constructor taking exactly one Application parameter.
                // Each of the four reflective failures below is reported through
                // Assertions.creationFailed with the class and cause, and the method returns null
                // if that call returns.
                viewModel = (CloseableScope) modelClass.getConstructor(Application.class).newInstance(application);
            } catch (NoSuchMethodException e) {
                Assertions.creationFailed("Cannot create an instance of ", modelClass, e);
                return null;
            } catch (IllegalAccessException e2) {
                Assertions.creationFailed("Cannot create an instance of ", modelClass, e2);
                return null;
            } catch (InstantiationException e3) {
                Assertions.creationFailed("Cannot create an instance of ", modelClass, e3);
                return null;
            } catch (InvocationTargetException e4) {
                Assertions.creationFailed("Cannot create an instance of ", modelClass, e4);
                return null;
            }
            viewModel.getClass();
            return viewModel;
        }
        return ViewModelInstances.instantiate(modelClass);
    }
}
