package com.draralix.CameraLib.widget.autoimageslider.IndicatorView;

import android.content.Context;
import android.view.View;

/**
 * The page indicator's view; its presenter stores each selection value and redraws it.
 */
public class PageIndicatorView extends View implements IndicatorPresenter.IndicatorHost {
    public final IndicatorPresenter presenter;

    public PageIndicatorView(Context context) {
        super(context);
        presenter = new IndicatorPresenter(this);
    }
}
