package com.zendenor.scan.group;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities.
 */
public class BaseActivity extends AppCompatActivity {

    public Context getContext() {
        return this;
    }
}
