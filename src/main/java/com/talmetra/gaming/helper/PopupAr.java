/*
 * Runs a popup reveal: the image enters through a 500 ms shared-element ChangeBounds transition,
 * then flips by chaining two XML animations end to end. Three seconds after the transition ends,
 * the server is sent popupId + 1 through updatePopup, and the reply goes to PopupResponseCallback.
 * When the flip-in ends while phase equals 1, the loop stops, the image turns to confetti, result
 * 8 is set, back is allowed again and the container plays a move, scale and fade set handled by
 * PopupAnimationListener. onCreate must create the transition and both animations before
 * onAttachedToWindow attaches listeners to them.
 */
package com.talmetra.gaming.helper;

import android.os.Bundle;
import android.os.Handler;
import android.transition.ChangeBounds;
import android.transition.Explode;
import android.transition.Transition;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talmetra.gaming.App;
import com.talmetra.gaming.R;

import retrofit2.Retrofit;

import unnamed.RetrofitProvider;
import unnamed.ApiService;

import app.ui.PopupResponseCallback;
import app.ui.PopupAnimationListener;

public class PopupAr extends BaseAppCompat {
    public ImageView popupImage;

    public ConstraintLayout container;

    public TextView titleView;

    public Animation enterAnimation;

    public Animation exitAnimation;

    public ChangeBounds boundsTransition;
    public Transition.TransitionListener transitionListener;

    /**
     * phase is only read here, and the flip loop runs until it equals 1; finished becomes 1 once
     * the confetti stage starts.
     */
    public int phase, popupId, finished;

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        if(boundsTransition != null) {
            boundsTransition.addListener(transitionListener = new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {

                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    // The flip loop starts here: the exit animation ends by starting enter, and
                    // enter ends by starting exit again.
                    popupImage.startAnimation(exitAnimation);

                    // The no-argument Handler posts to the current thread's looper, which is the
                    // main thread here.
                    new Handler().postDelayed(() -> {// 3 seconds
                        // For example, popupId 4 from the intent sends 5 to the server.
                        int popId = popupId + 1;

                        String userToken = App.getInstance().accessToken;

                        Retrofit retrofit = RetrofitProvider.getClient(getApplicationContext());
                        retrofit.create(ApiService.class)
                                .updatePopup(userToken, App.getInstance().userId, popId)
                                .enqueue(new PopupResponseCallback(PopupAr.this));

                    }, 3000);
                }

                @Override
                public void onTransitionCancel(Transition transition) {

                }

                @Override
                public void onTransitionPause(Transition transition) {

                }

                @Override
                public void onTransitionResume(Transition transition) {

                }
            });
        }

        enterAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Checked at the end of each flip-in, so a change to phase takes effect only after
                // the current flip completes.
                if(phase == 1){

                    // Without this removal, a later end of the same transition would restart the
                    // flip and call the server again.
                    boundsTransition.removeListener(transitionListener);

                    popupImage.setImageResource(R.drawable.popup_confetti);

                    // From now on, onBackPressed lets the screen close.
                    finished = 1;
                    setResult(8);

                    // Create the animations
                    Animation translateAnimation = new TranslateAnimation(
                            Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                            Animation.RELATIVE_TO_PARENT, -0.10f, Animation.RELATIVE_TO_PARENT, -0.15f
                    );
                    // The container slides from 10% to 15% of the parent height above its place
                    // over 500 ms, and fillAfter keeps it there.
                    translateAnimation.setDuration(500);
                    translateAnimation.setFillAfter(true);

                    // Grows from 80% to full size around a pivot at 20% of the parent width and
                    // its top edge.
                    ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1f, 0.8f, 1f, Animation.RELATIVE_TO_PARENT, 0.2f, Animation.RELATIVE_TO_PARENT, 0f);
                    scaleAnimation.setDuration(500);
                    scaleAnimation.setFillAfter(true);

                    Animation fadeOutAnimation = new AlphaAnimation(1f, 0f);
                    // The fade starts 4000 ms in and ends at 4500 ms, so the confetti stays fully
                    // shown for about four seconds.
                    fadeOutAnimation.setStartOffset(4000); // Set start offset to 4 seconds
                    fadeOutAnimation.setDuration(500); // Set duration to half a second
                    fadeOutAnimation.setFillAfter(true);

                    // Create an AnimationSet to combine the animations
                    AnimationSet animationSet = new AnimationSet(true);
                    animationSet.addAnimation(translateAnimation);
                    animationSet.addAnimation(scaleAnimation);
                    animationSet.addAnimation(fadeOutAnimation);
                    // The set was built to share its interpolator, so this linear one drives all
                    // three children.
                    animationSet.setInterpolator(new LinearInterpolator());
                    animationSet.setAnimationListener(new PopupAnimationListener(PopupAr.this));

                    // Set the animation to the container
                    container.startAnimation(animationSet);

                }else
                    popupImage.startAnimation(exitAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                popupImage.startAnimation(enterAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public final void onBackPressed() {
        // Until finished is 1, back only shows a toast, so the flip and the server call can't be
        // cut short.
        if(finished != 1) Toast.makeText(this, "Wait until it finishes", Toast.LENGTH_LONG).show();
        else super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires window features to be requested before setContentView, so this call
        // must stay above it.
        getWindow().requestFeature(android.view.Window.FEATURE_CONTENT_TRANSITIONS);

        boundsTransition = new ChangeBounds();
        boundsTransition.setDuration(500);

        // Set the shared element enter transition to the ChangeBounds transition
        getWindow().setSharedElementEnterTransition(boundsTransition);

        // Set the exit transition to an Explode transition
        getWindow().setExitTransition(new Explode());

        setContentView(R.layout.popup_layout);
        popupImage = findViewById(R.id.popup_item);
        titleView = findViewById(R.id.titleView);
        container = findViewById(R.id.container);

        // Load the animation from XML resources

        enterAnimation = AnimationUtils.loadAnimation(this, R.anim.flip_in);
        exitAnimation = AnimationUtils.loadAnimation(this, R.anim.flip_out);

        popupImage.setAnimation(enterAnimation);

        popupImage.setAnimation(exitAnimation);

        // Defaults to 0 when absent, which sends 1 to the server.
        popupId = getIntent().getIntExtra("id", 0);
    }
}
