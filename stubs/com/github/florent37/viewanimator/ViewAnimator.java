// Stand-in for the unserved library com.github.florent37:viewanimator: ViewAnimator, with only the
// chained calls this project makes, run by android.animation property animators.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds property animations for one or more views: animate(views) collects the animated
 * properties, and start() plays them together in one AnimatorSet. Duration defaults to 3 s;
 * repeat count and mode apply to each property animator.
 */
public class ViewAnimator {
    public static final int INFINITE = ValueAnimator.INFINITE;
    public static final int REVERSE = ValueAnimator.REVERSE;
    public static final int RESTART = ValueAnimator.RESTART;

    public static AnimationBuilder animate(View... views) {
        return new AnimationBuilder(views);
    }

    /**
     * The chained settings of one animation; every call returns this builder until start().
     */
    public static class AnimationBuilder {
        private final View[] views;
        private final List<Animator> animators = new ArrayList<>();
        private long duration = 3000;
        private long startDelay = 0;
        private Interpolator interpolator;
        private int repeatCount = 0;
        private int repeatMode = RESTART;

        AnimationBuilder(View[] views) {
            this.views = views;
        }

        private AnimationBuilder property(String name, float... values) {
            for (View view : views) {
                animators.add(ObjectAnimator.ofFloat(view, name, values));
            }
            return this;
        }

        public AnimationBuilder alpha(float... alpha) {
            return property("alpha", alpha);
        }

        public AnimationBuilder scale(float... scale) {
            property("scaleX", scale);
            return property("scaleY", scale);
        }

        public AnimationBuilder rotation(float... rotation) {
            return property("rotation", rotation);
        }

        public AnimationBuilder translationX(float... x) {
            return property("translationX", x);
        }

        public AnimationBuilder backgroundColor(int... colors) {
            for (View view : views) {
                ObjectAnimator animator = ObjectAnimator.ofInt(view, "backgroundColor", colors);
                animator.setEvaluator(new ArgbEvaluator());
                animators.add(animator);
            }
            return this;
        }

        public AnimationBuilder duration(long duration) {
            this.duration = duration;
            return this;
        }

        public AnimationBuilder startDelay(long startDelay) {
            this.startDelay = startDelay;
            return this;
        }

        public AnimationBuilder interpolator(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public AnimationBuilder accelerate() {
            return interpolator(new AccelerateInterpolator());
        }

        public AnimationBuilder repeatCount(int repeatCount) {
            this.repeatCount = repeatCount;
            return this;
        }

        public AnimationBuilder repeatMode(int repeatMode) {
            this.repeatMode = repeatMode;
            return this;
        }

        /**
         * Returns nothing in this stub, unlike the library, where start() returns the ViewAnimator
         * that plays the animation so the caller can keep it and cancel it later.
         */
        public void start() {
            for (Animator animator : animators) {
                ((ValueAnimator) animator).setRepeatCount(repeatCount);
                ((ValueAnimator) animator).setRepeatMode(repeatMode);
            }
            AnimatorSet set = new AnimatorSet();
            set.playTogether(animators);
            set.setDuration(duration);
            set.setStartDelay(startDelay);
            if (interpolator != null) {
                set.setInterpolator(interpolator);
            }
            set.start();
        }
    }
}
