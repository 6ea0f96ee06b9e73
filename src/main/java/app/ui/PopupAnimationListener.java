/*
 * Ties a PopupAr's container to an animation: the container becomes visible when the animation
 * starts. When it ends, the container is hidden and then the popup's onBackPressed runs, so that
 * call waits for the animation to finish.
 */
package app.ui;

import android.view.View;
import android.view.animation.Animation;

import com.talmetra.gaming.helper.PopupAr;

public final class PopupAnimationListener implements Animation.AnimationListener {
        public final PopupAr popup;
        public PopupAnimationListener(PopupAr popup) {
            this.popup = popup;
        }

        // Overrides
        @Override
        public final void onAnimationStart(Animation animation) {
            popup.container.setVisibility(View.VISIBLE);
        }

        @Override
        public final void onAnimationRepeat(Animation animation) {}

        @Override
        public final void onAnimationEnd(Animation animation) {
            popup.container.setVisibility(View.GONE);
            popup.onBackPressed();
        }
}
