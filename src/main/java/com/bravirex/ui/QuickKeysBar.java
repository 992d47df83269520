/*
 * Builds a strip of on-screen keys inside the activity's quickkeys container, lets the user expand
 * or collapse it, and turns each tapped key into key events sent to that activity. The constructor
 * inflates the layout and picks the starting expanded state. setKeys later fills the strip from a
 * space-separated key list, replacing any keys from an earlier call. ExpandListener and
 * CollapseListener flip the state through setExpanded, and getBarHeight reports the height that
 * state implies. All KeyClickListeners of one bar share a single KeyCharacterMap, loaded on the
 * first tap and held on the outer object, and most methods log entry and errors through Tracer
 * when the static flags are set, then rethrow.
 */
package com.bravirex.ui;

import abcd.ClassMeta;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.ErrorFlag;
import abcd.ContainerRef;
import abcd.Tracer;

import android.app.Activity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravirex.common.AndroidHelper;

@ClassMeta(clazz=-1995725694195156355L, container=-1995725694195156355L, user=true)
public class QuickKeysBar {

    /**
     * Both flags are static and start false by Java default; every traced method reads them before
     * calling Tracer, so tracing costs one field read while they stay off.
     */
    @ErrorFlag
    private static boolean errorTraceEnabled;
    @TraceFlag
    private static boolean traceEnabled;
    static {
        // Runs once when the class is initialized, before any instance exists.
        Tracer.registerClass(QuickKeysBar.class);
    }

    /**
     * Holds the value inflate returned, which is the quickkeys container itself because a parent
     * was passed; every findViewById below searches inside that container.
     */
    @FieldMeta(field=691657283612899184L)
    private View barView;
    /**
     * Records which of the collapsed and expanded views is showing; only setExpanded writes it,
     * and getBarHeight reads it.
     */
    @FieldMeta(field=-2990837279321786944L)
    private boolean expanded;
    /**
     * Null until the first key tap, then loaded once and reused by every KeyClickListener of this
     * bar.
     */
    @FieldMeta(field=-5821078094900747817L)
    private KeyCharacterMap keyCharacterMap;
    /**
     * The last key list that was built; it starts as "" so a setKeys("") before any other call
     * builds nothing.
     */
    @FieldMeta(field=3030609248821693084L)
    private String keys;
    @FieldMeta(field=-1727286895245966352L)
    private MainActivity activity;

    @MethodMeta(method=-2692284383468335852L)
    public QuickKeysBar(MainActivity mainActivity) {
        super();
        try {
            // The same id is passed on entry and in the catch, so an error record can be matched
            // with its entry record.
            if (traceEnabled) { Tracer.traceEnter(-1405509376429968439L, null, mainActivity); }
            this.keys = "";
            this.activity = mainActivity;
            ViewGroup decorView = (ViewGroup)mainActivity.findViewById(R.id.quickkeys_container);
            // With a non-null root, LayoutInflater attaches the inflated views to that root and
            // returns the root, not the newly inflated view.
            this.barView = LayoutInflater.from(mainActivity).inflate(R.layout.quickkeysbar, decorView);
            // Starts expanded only when both tests hold: a 400dp-wide landscape screen starts
            // expanded, while a 320dp landscape screen or any portrait screen starts collapsed.
            boolean startExpanded = AndroidHelper.getScreenWidthDp(mainActivity) >= 360.0f && AndroidHelper.isLandscape(mainActivity);
            // Must come after barView is assigned, because setExpanded looks up its child views
            // through barView.
            this.setExpanded(startExpanded);
            this.barView.findViewById(R.id.quickkeys_expand).setOnClickListener(new ExpandListener());
            this.barView.findViewById(R.id.quickkeys_collapse).setOnClickListener(new CollapseListener());
            return;
        } catch (Throwable err) {
            if (errorTraceEnabled) { Tracer.traceError(err, -1405509376429968439L, null, mainActivity); }
            // Rethrowing after logging keeps the failure visible to whoever created the bar.
            throw err;
        }
    }

    @MethodMeta(method=-3217162193105389408L)
    public int getBarHeight() {
        int n;
        try {
            if (traceEnabled) { Tracer.traceEnterNoArgs(36864782005627680L, this); }
            // A collapsed bar reports 0 px, whatever size the collapsed view itself takes.
            if (!this.expanded) {
                n = 0;
                return n;
            } else {
                // Converts 40dp to pixels and truncates: density 2.0 gives 80, and density 1.33
                // gives 53.2, which becomes 53.
                n = (int)(40.0f * ((Activity)this.activity).getResources().getDisplayMetrics().density);
                return n;
            }
        } catch (Throwable err) {
            if (errorTraceEnabled) { Tracer.traceErrorNoArgs(err, 36864782005627680L, this); }
            throw err;
        }

    }

    @MethodMeta(method=-1256956778787942960L)
    private void setExpanded(boolean expand) {
        try {
            if (traceEnabled) { Tracer.traceEnterBoolean(358316072962785888L, this, expand); }
            this.expanded = expand;
            if (expand) {
                // 8 is View.GONE and 0 is View.VISIBLE, so only one of the two views takes up
                // space at a time.
                this.barView.findViewById(R.id.quickkeys_collapsed).setVisibility(8);
                this.barView.findViewById(R.id.quickkeys_expanded).setVisibility(0);
                return;
            } else {
                this.barView.findViewById(R.id.quickkeys_collapsed).setVisibility(0);
                this.barView.findViewById(R.id.quickkeys_expanded).setVisibility(8);
                return;
            }
        } catch (Throwable err) {
            if (errorTraceEnabled) { Tracer.traceError(err, 358316072962785888L, this, new Boolean(expand)); }
            throw err;
        }
    }

    @MethodMeta(method=-1011781276573301416L)
    public void setBarVisible(boolean visible) {
        try {
            if (traceEnabled) { Tracer.traceEnterBoolean(1122274774010560960L, this, visible); }
            // With no view there is nothing to change, so the call returns without effect.
            if (this.barView != null) {
                // Shows or hides the whole bar, independent of the expanded state, which stays as
                // it was and still drives getBarHeight.
                this.barView.findViewById(R.id.quickkeys_bar).setVisibility(visible ? 0 : 8);
                return;
            } else {
                return;
            }
        } catch (Throwable err) {
            if (errorTraceEnabled) { Tracer.traceError(err, 1122274774010560960L, this, new Boolean(visible)); }
            throw err;
        }
    }

    @MethodMeta(method=1379416225353201240L)
    public void setKeys(String keys) {
        try {
            if (traceEnabled) { Tracer.traceEnter(-69825710447242304L, this, keys); }
            // Skips rebuilding when there is no view, no list, or the same list as last time, so
            // repeated calls with unchanged keys leave the existing key views in place.
            if (this.barView == null || (keys == null || this.keys.equals(keys))) {
                return;
            } else {
                // Stored first so that the equality check above sees this list on the next call.
                this.keys = keys;
                LayoutInflater inflater = LayoutInflater.from(this.activity);
                // Keys are 60dp wide on screens at least 400dp wide and 30dp otherwise; at density
                // 2.0 that is 120 px or 60 px.
                float keySize = AndroidHelper.getScreenWidthDp(this.activity) >= 400.0f ? 60.0f * ((Activity)this.activity).getResources().getDisplayMetrics().density : 30.0f * ((Activity)this.activity).getResources().getDisplayMetrics().density;
                float barHeight = 40.0f * ((Activity)this.activity).getResources().getDisplayMetrics().density;
                ViewGroup keyLayout = (ViewGroup)this.barView.findViewById(R.id.quickkeys_keys);
                // Clearing first makes each call replace the keys rather than add to them.
                keyLayout.removeAllViews();
                // Splitting on single spaces turns "( ) s" into "(", ")" and "s"; two spaces in a
                // row yield an empty token, which also gets the blank-key label below.
                for (String key : keys.split(" ")) {
                    // an "s" in the key list stands for a space
                    key = key.replace("s", " ");
                    // With a null parent, the layout params from the key layout's root are
                    // ignored, which is why addView is given explicit LayoutParams.
                    TextView keyView = (TextView)inflater.inflate(R.layout.quickkeysbar_key, null);
                    // A key that is empty or only spaces would show no text, so it gets a fixed
                    // glyph as its label while its click still sends the original text.
                    if (key.trim().length() == 0) {
                        keyView.setText("\u21e5");
                    } else {
                        keyView.setText(key);
                    }
                    // Each key is keySize wide and 40dp high, the same height getBarHeight reports
                    // for the expanded bar.
                    keyLayout.addView(keyView, new LinearLayout.LayoutParams((int)keySize, (int)barHeight));
                    // The listener gets the key after the "s" replacement, so an "s" token sends a
                    // space character.
                    keyView.setOnClickListener(new KeyClickListener(key));
                }
                return;
            }
        } catch (Throwable err) {
            if (errorTraceEnabled) { Tracer.traceError(err, -69825710447242304L, this, keys); }
            throw err;
        }
    }

    /**
     * Inner class, so each instance belongs to one QuickKeysBar; the constructor attaches one to
     * the expand control.
     */
    @ClassMeta(clazz=-3321717559155843120L, container=-1995725694195156355L, user=true)
    public class ExpandListener implements View.OnClickListener {

        @ErrorFlag
        private static boolean errorTraceEnabled;
        @TraceFlag
        private static boolean traceEnabled;
        static {
            Tracer.registerClass(ExpandListener.class);
        }

        @FieldMeta(field=-148055623614547801L)
        @ContainerRef
        final QuickKeysBar bar;

        @MethodMeta(method=-412059079870910205L)
        ExpandListener() {
            super();
            // Keeps the enclosing bar so onClick can call its private setExpanded.
            this.bar = QuickKeysBar.this;
        }

        @Override
        @MethodMeta(method=167817285647501440L)
        public void onClick(View v) {
            try {
                if (traceEnabled) { Tracer.traceEnter(-367554349056618400L, this, v); }
                // After this, getBarHeight reports 40dp in pixels instead of 0.
                this.bar.setExpanded(true);
                return;
            } catch (Throwable err) {
                if (errorTraceEnabled) { Tracer.traceError(err, -367554349056618400L, this, v); }
                throw err;
            }
        }
    }

    /**
     * Counterpart of ExpandListener, attached by the constructor to the collapse control.
     */
    @ClassMeta(clazz=-3321818874080567079L, container=-1995725694195156355L, user=true)
    public class CollapseListener implements View.OnClickListener {

        @ErrorFlag
        private static boolean errorTraceEnabled;
        @TraceFlag
        private static boolean traceEnabled;
        static {
            Tracer.registerClass(CollapseListener.class);
        }

        @FieldMeta(field=932705616949729200L)
        @ContainerRef
        final QuickKeysBar bar;

        @MethodMeta(method=-13582862158219200L)
        CollapseListener() {
            super();
            this.bar = QuickKeysBar.this;
        }

        @Override
        @MethodMeta(method=112905155472187311L)
        public void onClick(View v) {
            try {
                if (traceEnabled) { Tracer.traceEnter(403719945311459589L, this, v); }
                // After this, getBarHeight returns 0.
                this.bar.setExpanded(false);
                return;
            } catch (Throwable err) {
                if (errorTraceEnabled) { Tracer.traceError(err, 403719945311459589L, this, v); }
                throw err;
            }
        }
    }

    /**
     * One instance per key view, created by setKeys with that key's text.
     */
    @ClassMeta(clazz=-3321920189001227744L, container=-1995725694195156355L, user=true)
    public class KeyClickListener
    implements View.OnClickListener {

        @ErrorFlag
        private static boolean errorTraceEnabled;
        @TraceFlag
        private static boolean traceEnabled;
        static {
            Tracer.registerClass(KeyClickListener.class);
        }

        @FieldMeta(field=112670545171074741L)
        @ContainerRef
        final QuickKeysBar bar;
        /**
         * The characters this key types, which may be several characters or only spaces.
         */
        @FieldMeta(field=-716372053886805133L)
        final String keys;

        @MethodMeta(method=106632023893023783L)
        KeyClickListener(String keys) {
            super();
            this.bar = QuickKeysBar.this;
            this.keys = keys;
        }

        @Override
        @MethodMeta(method=-49571530281477080L)
        public void onClick(View v) {
            try {
                if (traceEnabled) { Tracer.traceEnter(-3095388791369639936L, this, v); }
                if (this.bar.keyCharacterMap == null) {
                    // -1 is KeyCharacterMap.VIRTUAL_KEYBOARD; loading it only on the first tap
                    // avoids the work for bars that are never tapped.
                    this.bar.keyCharacterMap = KeyCharacterMap.load(-1);
                }
                // getEvents returns null when the characters cannot be produced with this map;
                // otherwise it returns the key events needed to type them.
                KeyEvent[] events = this.bar.keyCharacterMap.getEvents(this.keys.toCharArray());
                // A key that cannot be typed is ignored as a whole, so no partial sequence of its
                // events is sent.
                if (events == null) {
                    return;
                } else {
                    // Events go to the activity in array order, so a key with several characters
                    // arrives in the order it was written.
                    for (KeyEvent e : events) {
                        ((Activity)this.bar.activity).dispatchKeyEvent(e);
                    }
                    return;
                }
            } catch (Throwable err) {
                if (errorTraceEnabled) { Tracer.traceError(err, -3095388791369639936L, this, v); }
                throw err;
            }
        }
    }

}
