package app.draglist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

public class DragShadow
{
    public View view;
    public float x;
    public float y;
    public float offsetX;
    public float offsetY;
    public float touchOffsetX;
    public float touchOffsetY;
    public View targetView;
    public boolean centerHorizontally = true;
    public boolean centerVertically = true;

    /**
     * The shadow starts as GONE and stays hidden until a caller makes the view visible.
     */
    public DragShadow(Context inflatedLayoutContext) {
        this.view = new View(inflatedLayoutContext);
        this.hide();
    }

    public void hide() {
        this.view.setVisibility(View.GONE);
    }

    public DragShadow(Context inflatedLayoutContext, int layoutResId) {
        this.view = View.inflate(inflatedLayoutContext, layoutResId, null);

        this.hide();
    }

    public void setSnapshotBackground(final View srcView, final View background)
    {
        // srcView must already be laid out. Bitmap.createBitmap throws for a zero width or height.
        final Bitmap bitmap = Bitmap.createBitmap(srcView.getWidth(), srcView.getHeight(), Bitmap.Config.ARGB_8888);
        srcView.draw(new Canvas(bitmap));
        background.setBackground(new BitmapDrawable(srcView.getResources(), bitmap));
    }

    public void moveTo(final float x, final float y) {
        // The touch offset keeps the shadow at the same spot relative to the finger throughout the
        // drag.
        this.x = x + this.touchOffsetX;
        this.y = y + this.touchOffsetY;

        this.updatePosition();
    }

    public final void updatePosition() {
        // the horizontal position is only updated when horizontal centering is on
        if (this.centerHorizontally) {
            // Places the view by its centre: x 100, offset 0, measured width 40 gives a left edge
            // of 80.
            this.view.setX(this.x + this.offsetX - this.view.getMeasuredWidth() / 2f);
        }

        // the vertical position is only updated when vertical centering is on
        if (this.centerVertically) {
            this.view.setY(this.y + this.offsetY - this.view.getMeasuredHeight() / 2f);
        }

        this.view.invalidate();
    }
}
