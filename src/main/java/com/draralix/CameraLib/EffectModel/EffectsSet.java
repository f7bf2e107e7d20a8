package com.draralix.CameraLib.EffectModel;

import java.util.ArrayList;

/**
 * The contents of assets/effects.json, read with Gson.
 */
public class EffectsSet {
    public ArrayList<SingleEffect> singleEffects;
}
