package com.dorrito.core.di;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.veldazo.di.DependencyInjector;

import toothpick.Scope;
import toothpick.Toothpick;

/**
 * An activity with its own Toothpick scope under the application scope, open from onCreate to
 * onDestroy. Written in Java so that Kotlin callers can use both scope and getScope().
 */
public abstract class ToothpickActivity extends AppCompatActivity {

    private Scope scope;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The scope is filled before super.onCreate, so fragments restored there can be injected.
        scope = DependencyInjector.openApplicationScope().openSubScope(this);
        injectActivityModules();
        super.onCreate(savedInstanceState);
    }

    /**
     * Installs the activity's modules into its scope and injects the activity; subclasses call
     * super first.
     */
    public void injectActivityModules() {
    }

    /**
     * This is null until onCreate has run, and its scope is closed after onDestroy.
     */
    public Scope getScope() {
        return scope;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs after super.onDestroy, so the fragments destroyed there close their own
        // sub-scopes before this parent scope goes.
        Toothpick.closeScope(this);
    }
}
