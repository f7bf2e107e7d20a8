/*
 * Checks that the presenter of a new PageIndicatorView gives a selected-state value to its model's
 * renderer and redraws the view; the invalidation flag is cleared first, so redraws made while
 * constructing the view don't count.
 */
package com.draralix.CameraLib.widget.autoimageslider.IndicatorView;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import values.IndicatorValue;

@RunWith(RobolectricTestRunner.class)
public class IndicatorPresenterTest {

    @Test
    public void setSelectedStateStoresValueAndRedraws() {
        PageIndicatorView view = new PageIndicatorView(RuntimeEnvironment.getApplication());
        shadowOf(view).clearWasInvalidated();
        IndicatorValue value = new IndicatorValue();

        view.presenter.setSelectedState(value);

        // assertSame requires the very instance passed in, not a copy.
        assertSame(value, view.presenter.model.renderer.value);
        assertTrue(shadowOf(view).wasInvalidated());
    }
}
