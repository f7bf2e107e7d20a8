package effects;

import android.content.Context;
import android.util.Log;

import com.draralix.CameraLib.EffectModel.SingleEffect;

import java.io.IOException;

import app.render.Effect;
import palette.ActivityUtils;

/**
 * An effect built from one entry of assets/effects.json. Its fragment shader is the shared
 * effect_common.glsl (inputs and the source() lookup) followed by the entry's own shader file.
 */
public class EffectItem extends Effect {
    public static final String VERTEX_SHADER = "effect.vert.glsl";
    public static final String COMMON_SHADER = "effect_common.glsl";

    public final Context context;
    public final String shaderFile;
    /**
     * Whether the effect needs the all-effects unlock.
     */
    public boolean locked;

    public EffectItem(Context context, SingleEffect entry) {
        this.context = context;
        this.name = entry.name == null ? "" : entry.name;
        this.iconRes = entry.icon == null ? 0
                : context.getResources().getIdentifier(entry.icon, "drawable", context.getPackageName());
        this.touchEnabled = entry.touch;
        this.locked = entry.locked;
        this.shaderFile = entry.shader;
    }

    /**
     * Also reads the shader sources from the assets the first time, so only effects that are
     * chosen are read.
     */
    @Override
    public void prepare() {
        super.prepare();
        if (fragmentSource != null || shaderFile == null)
            return;
        try {
            vertexSource = ActivityUtils.readAsset(context, VERTEX_SHADER);
            fragmentSource = ActivityUtils.readAsset(context, COMMON_SHADER) + ActivityUtils.readAsset(context, shaderFile);
        } catch (IOException ex) {
            Log.e("EffectItem", "cannot read the shaders of " + name, ex);
        }
    }
}
