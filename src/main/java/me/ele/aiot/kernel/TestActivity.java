/*
 * Activity that only inflates LayoutIds.activity_test, calling the parent onCreate first as
 * AppCompatActivity requires.
 */
package me.ele.aiot.kernel;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.resources.LayoutIds;

public class TestActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_test);
    }
}
