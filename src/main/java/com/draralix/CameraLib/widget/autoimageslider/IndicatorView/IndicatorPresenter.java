/*
 * Holds a page indicator's model and animator and passes selection changes to its host view. The
 * constructor creates the model and makes sure it has a PageState. It then builds the animator
 * from that state, with this presenter as the animator's listener. setSelectedState stores the
 * value in the model's renderer and asks the host, as a PageIndicatorView, to redraw.
 */
package com.draralix.CameraLib.widget.autoimageslider.IndicatorView;

import animation.IndicatorAnimator;

import controller.AnimationController;

import model.IndicatorModel;

import state.PageState;

import values.IndicatorValue;

public class IndicatorPresenter implements AnimationController.Listener{

      public IndicatorAnimator animator;
      public IndicatorModel model;
    public IndicatorPresenter(IndicatorHost view ){
          this.view=view;
        model=new IndicatorModel();
        if(model.pageState==null)

            model.pageState=new PageState();

        // The page state must exist before this point, because the animator is built around the
        // same PageState instance that the model holds.
        animator = new IndicatorAnimator(this.getPageState(), this);
    }
    public  PageState getPageState() {
        // Creates the state on first use if it is missing, so callers never get null.
        if(model.pageState==null)

            model.pageState=new PageState();
        return model.pageState;
    }
    public void setSelectedState(IndicatorValue state){
        model.renderer.value=state;
        PageIndicatorView indicatorView=((PageIndicatorView)this.view);
        if(indicatorView!=null){
            indicatorView.invalidate();
        }
    }
    public IndicatorHost view;
    public interface IndicatorHost{

    }
}
