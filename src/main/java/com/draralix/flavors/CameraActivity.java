/*
 * Camera-mode variant of the shared camera screen; it installs the effect tabs as the settings
 * panel and sets mode 1 before the base onCreate reads them.
 */
package com.draralix.flavors;

import android.os.Bundle;

import app.camera2.CameraActivity2;

import effects.EffectTabsController;

public class CameraActivity extends CameraActivity2 {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        settingsPanel=new EffectTabsController(this);
        mode=1;
        super.onCreate(savedInstanceState);

    }
}
