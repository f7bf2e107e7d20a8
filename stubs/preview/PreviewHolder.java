package preview;

import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import controller.CameraController;

/**
 * Stand-in for the camera preview view: plain, a TextureView filling the controller's holder. It
 * reports its surface to the controller and hands the renderer's camera texture to the current
 * device.
 */
public class PreviewHolder implements TextureView.SurfaceTextureListener {
    public final CameraController controller;
    public final TextureView view;

    public PreviewHolder(CameraController controller, ViewGroup holder) {
        this.controller = controller;
        view = new TextureView(holder.getContext());
        view.setSurfaceTextureListener(this);
        holder.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public View getView() {
        return view;
    }

    public void setTransform(Matrix matrix) {
        view.setTransform(matrix);
    }

    public void setTextureForCamera(SurfaceTexture texture) {
        if (controller.device != null)
            controller.device.setPreviewTexture(texture);
    }

    /**
     * A front camera's picture is shown mirrored.
     */
    public boolean isMirrored() {
        return controller.device != null && controller.device.isFrontFacing();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        controller.onSurfaceAvailable(texture, width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        controller.onSurfaceSizeChanged(width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        controller.onSurfaceDestroyed();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
