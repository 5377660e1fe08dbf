package unnamed;

import android.support.transition.AutoTransition;
import android.support.transition.Transition;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Starts delayed transitions on scene roots and tracks which roots are pending and which
 * transitions are running.
 */
public class TransitionManager {
    private static Transition DEFAULT_TRANSITION = new AutoTransition();
    /**
     * Held per thread and only weakly. If the map is collected, getRunningTransitions builds an
     * empty one and earlier entries are no longer seen.
     */
    private static ThreadLocal<WeakReference<il<ViewGroup, ArrayList<Transition>>>> runningTransitions =
            new ThreadLocal<WeakReference<il<ViewGroup, ArrayList<Transition>>>>();

    // Scene roots that are pending a transition
    static ArrayList<ViewGroup> pendingScenes = new ArrayList<ViewGroup>();

    /**
     * Returns the active transitions per scene root, kept per thread.
     */
    static il<ViewGroup, ArrayList<Transition>> getRunningTransitions() {
        WeakReference<il<ViewGroup, ArrayList<Transition>>> runningTransitionsWeakReference =
                runningTransitions.get();
        il<ViewGroup, ArrayList<Transition>> runningTransitions = null;
        if (runningTransitionsWeakReference != null) {
            runningTransitions = runningTransitionsWeakReference.get();
        }
        if (runningTransitions == null) {
            runningTransitions = new il<ViewGroup, ArrayList<Transition>>();
            runningTransitionsWeakReference =
                    new WeakReference<il<ViewGroup, ArrayList<Transition>>>(runningTransitions);
            TransitionManager.runningTransitions.set(runningTransitionsWeakReference);
        }
        return runningTransitions;
    }

   
    /**
     * Adds a listener to the ViewTreeObserver of sceneRoot. This listener will
     * detect when the current scene has been laid out, having changed to a new
     * scene as a result of the previous pass through the traversals loop..
     */
    private static void addPreDrawListener(final ViewGroup sceneRoot,
                                           final Transition transition) {
        if (transition == null || sceneRoot == null) {
            return;
        }
        // Registered for both attach-state and pre-draw. Whichever fires first removes both, so
        // the listener acts only once.
        final DelayedTransitionListener listener =
                new DelayedTransitionListener(transition, sceneRoot);
        sceneRoot.addOnAttachStateChangeListener(listener);
        sceneRoot.getViewTreeObserver().addOnPreDrawListener(listener);
    }

    /**
     * Updates the transitions already running on sceneRoot, prepares the new one
     * and exits the current scene.
     *
     * @param sceneRoot  The view hierarchy on which the transitions should operate
     * @param transition The new transition, may be null
     */
    private static void switchTransition(ViewGroup sceneRoot, Transition transition) {

        // Each transition already running on this root gets e(sceneRoot) before the new one is
        // prepared.
        ArrayList<Transition> runningTransitions = getRunningTransitions().get(sceneRoot);
        if (runningTransitions != null && runningTransitions.size() > 0) {
            for (Transition runningTransition : runningTransitions) {
                runningTransition.e(sceneRoot);
            }
        }
        if (transition != null) {
            transition.a(sceneRoot, true);
        }

        ej scene = ej.a(sceneRoot);
        if (scene != null) {
            scene.a();
        }
    }

    /**
     * Begins a delayed transition on sceneRoot, falling back to the default
     * transition when none is given. Does nothing while sceneRoot already has
     * a pending transition.
     *
     * @param sceneRoot The root container in which the transition
     *                  should act.
     */
    public static void beginDelayedTransition(final ViewGroup sceneRoot, Transition transition) {
        // A root that is already pending is skipped, so repeat calls before the next draw keep the
        // first transition. jr.z(sceneRoot) must also return true.
        if (!pendingScenes.contains(sceneRoot) && jr.z(sceneRoot)) {
            pendingScenes.add(sceneRoot);
            if (transition == null) {
                transition = DEFAULT_TRANSITION;
            }
            // Only the object returned by p() is used from here on. The listener and the running
            // list hold it, not the argument or DEFAULT_TRANSITION.
            transition = transition.p();
            switchTransition(sceneRoot, transition);
            // Order matters here: switchTransition reads ej.a(sceneRoot) before this call passes
            // null for the same root.
            ej.a(sceneRoot, null);
            addPreDrawListener(sceneRoot, transition);
        }
    }

    static class DelayedTransitionListener implements ViewTreeObserver.OnPreDrawListener,
            View.OnAttachStateChangeListener {

        Transition transition;
        ViewGroup sceneRoot;

        DelayedTransitionListener(Transition transition, ViewGroup sceneRoot) {
            this.transition = transition;
            this.sceneRoot = sceneRoot;
        }


        private void removeListeners() {
            sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
            sceneRoot.removeOnAttachStateChangeListener(this);
        }

        @Override
        public void onViewAttachedToWindow(View v) {

        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            removeListeners();
            // Taking the root off pendingScenes lets a later beginDelayedTransition on it go
            // ahead.
            pendingScenes.remove(sceneRoot);
            ArrayList<Transition> runningTransitions = getRunningTransitions().get(sceneRoot);
            if (runningTransitions != null && runningTransitions.size() > 0) {
                for (Transition trans : runningTransitions) {
                    trans.f(sceneRoot);
                }
            }
            this.transition.b(true);
        }

        @Override
        public boolean onPreDraw() {
            // Removed first so this body runs once per beginDelayedTransition.
            removeListeners();

            // Don't start the transition if it's no longer pending.
            if (!pendingScenes.remove(sceneRoot)) {
                return true;
            }
            // Add to running list, handle end to remove it
            final il<ViewGroup, ArrayList<Transition>> runningTransitions =
                    getRunningTransitions();
            ArrayList<Transition> currentTransitions = runningTransitions.get(sceneRoot);
            ArrayList<Transition> previousRunningTransitions = null;
            if (currentTransitions == null) {
                currentTransitions = new ArrayList<Transition>();
                runningTransitions.put(sceneRoot, currentTransitions);
            } else if (currentTransitions.size() > 0) {
                // Copied before the new transition is added. The loop below then covers only older
                // transitions and never walks the live list that the end callback edits.
                previousRunningTransitions = new ArrayList<Transition>(currentTransitions);
            }
            currentTransitions.add(transition);
            transition.a(new em() {
                @Override
                public void a(Transition transition) {
                    final ArrayList<Transition> currentTransitions =
                            runningTransitions.get(sceneRoot);
                    // This uses the map captured when the transition began, even if the thread's
                    // weak entry has since been rebuilt. The parameter shadows the outer
                    // transition.
                    currentTransitions.remove(transition);
                }
            });
            // Called with false here, against true in switchTransition. Older transitions get
            // f(sceneRoot) between this call and a(sceneRoot) below.
            transition.a(sceneRoot, false);
            if (previousRunningTransitions != null) {
                for (Transition runningTransition : previousRunningTransitions) {
                    runningTransition.f(sceneRoot);
                }
            }
            transition.a(sceneRoot);

            // Always returns true, so the frame draws whether or not a transition started.
            return true;
        }

    }

}
