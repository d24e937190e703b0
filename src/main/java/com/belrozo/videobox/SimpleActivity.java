package com.belrozo.videobox;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import us.zoom.uicommon.activity.ZMActivity;

/** Generic screen that hosts one fragment, named by class, with its arguments. */
public class SimpleActivity extends ZMActivity {
    private static final String EXTRA_FRAGMENT = "fragmentClass";
    private static final String EXTRA_ARGS = "fragmentArguments";

    public static void show(@Nullable Fragment fragment, String fragmentClass, @Nullable Bundle args, int requestCode, int animType) {
        // With no context the fragment is not attached, and nothing is started.
        if (fragment == null || fragment.getContext() == null) return;
        Intent intent = new Intent(fragment.getContext(), SimpleActivity.class)
                .putExtra(EXTRA_FRAGMENT, fragmentClass)
                .putExtra(EXTRA_ARGS, args);
        // Started from the fragment, so the result comes back to that fragment's onActivityResult
        // with requestCode.
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra(EXTRA_FRAGMENT);
        // After recreation the fragment manager restores the hosted fragment itself, and adding it
        // again would stack a second copy. A missing class name leaves the screen empty.
        if (savedInstanceState != null || name == null) return;
        // The name must be a fully qualified Fragment class with a public no-argument constructor,
        // or instantiate throws.
        Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), name);
        fragment.setArguments(getIntent().getBundleExtra(EXTRA_ARGS));
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }
}
