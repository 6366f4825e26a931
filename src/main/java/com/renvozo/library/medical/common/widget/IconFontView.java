/*
 * Shows glyphs from a shared icon typeface in a TextView and swaps the text resource to match the
 * view's state. Each of eight states (pressed, unpressed, selected, unselected, focused,
 * unfocused, enabled, disabled) is coded as 1 to 8. Per-state text attributes become single-state
 * entries at construction. refreshDrawableState rebuilds the list of current codes and calls
 * updateText. updateText first tries a StateList given through setStateListText, where every state
 * of an entry must be current. Otherwise it falls back to the attribute entries, where the first
 * entry whose state is current wins.
 */
package com.renvozo.library.medical.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import app.core.library.medical.common.Styleable;
import app.device.util.IconFontHolder;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("AppCompatCustomView")
public class IconFontView extends TextView {

    /**
     * Entries built from XML attributes, each holding exactly one state code. They are consulted
     * only when stateList yields no text.
     */
    public final StateList entries = new StateList();

    public IconFontView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public IconFontView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    public final void initAttributes(AttributeSet attrs) {
        setIncludeFontPadding(false);
        // 懒加载图标字体单例
        if (IconFontHolder.sInstance == null) {
            synchronized (IconFontHolder.class) {
                if (IconFontHolder.sInstance == null) {
                    IconFontHolder.sInstance = new IconFontHolder();
                }
            }
        }
        setTypeface(IconFontHolder.sInstance.typeface);

        Context context = getContext();
        int[] attributes = {android.R.attr.gravity};
        TypedArray typedArray = context.obtainStyledAttributes(attrs, attributes);
        // Gravity defaults to center when the layout does not set it.
        setGravity(typedArray.getInt(0, Gravity.CENTER));
        typedArray.recycle();

        typedArray = context.obtainStyledAttributes(attrs, Styleable.IconFontView);
        // getIndex walks only the attributes actually present, and that order is also the order in
        // which updateText tries the entries.
        for (int idx = 0; idx < typedArray.getIndexCount(); idx++) {
            int attr = typedArray.getIndex(idx);
            // A value of 0 means no resource, and updateText treats it as no text.
            int text = typedArray.getResourceId(attr, 0);
            // These codes must match the ones refreshDrawableState adds. Any other attribute keeps
            // -1 and is skipped.
            int state = -1;
            if (attr == Styleable.IconFontView_medical_pressed_text) {
                state = 1;
            } else if (attr == Styleable.IconFontView_medical_unpressed_text) {
                state = 2;
            } else if (attr == Styleable.IconFontView_medical_selected_text) {
                state = 3;
            } else if (attr == Styleable.IconFontView_medical_unselected_text) {
                state = 4;
            } else if (attr == Styleable.IconFontView_medical_focused_text) {
                state = 5;
            } else if (attr == Styleable.IconFontView_medical_unfocused_text) {
                state = 6;
            } else if (attr == Styleable.IconFontView_medical_enabled_text) {
                state = 7;
            } else if (attr == Styleable.IconFontView_medical_disabled_text) {
                state = 8;
            }
            if (state != -1) {
                // StateEntry is an inner class, so it is created through the owning StateList
                // instance.
                entries.entries.add(entries.new StateEntry(new int[]{state}, text));
            }
        }
        typedArray.recycle();
    }

    public final void updateText() {
        boolean stateListSet = false;
        if (stateList != null) {
            int text = 0;
            List<Integer> currentStates = this.currentStates;
            for (StateList.StateEntry entry : stateList.entries) {
                // 空状态数组视为匹配
                boolean match = entry.states.length == 0;
                for (int idx = 0; idx < entry.states.length; idx++) {
                    int stateFromAttr = entry.states[idx];
                    boolean includeStateFromTheme = false;
                    for (int state : currentStates) {
                        if (stateFromAttr == state) {
                            includeStateFromTheme = true;
                            break;
                        }
                    }
                    if (includeStateFromTheme) {
                        // The entry matches only once its last state is also found. Any absent
                        // state breaks out with match still false. For example, states {1,3}
                        // against current [1,4,5,7]: 1 is found, 3 is not, so there is no match.
                        if (idx == entry.states.length - 1) {
                            match = true;
                            break;
                        }
                    } else {
                        break;
                    }
                }

                if (match) {
                    text = entry.text;
                    break;
                }
            }
            // A matched entry with text 0 leaves stateListSet false, so the attribute entries are
            // used instead.
            if (text > 0) {
                setText(text);
                stateListSet = true;
            }
        }

        // For example, with pressed and unpressed texts set and current codes [2,4,6,7], the first
        // entry with code 1 fails and the entry with code 2 supplies the text.
        if (!stateListSet) {
            int text = 0;
            for (StateList.StateEntry entry : entries.entries) {
                int stateFromAttr = entry.states[0];
                for (int state : currentStates) {
                    if (stateFromAttr == state) {
                        text = entry.text;
                        break;
                    }
                }
                if (text > 0) {
                    break;
                }
            }
            // When no entry matches, the text already shown is left unchanged.
            if (text > 0) {
                setText(text);
            }
        }
    }

    public StateList stateList;
    /**
     * Exactly four codes in a fixed order, one from each on/off pair. The list stays empty until
     * refreshDrawableState first runs.
     */
    public final List<Integer> currentStates = new ArrayList<>();

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
        // The list is rebuilt from scratch on every refresh, so stale codes never linger.
        currentStates.clear();
        if (isPressed()) {
            currentStates.add(1);
        } else {
            currentStates.add(2);
        }
        if (isSelected()) {
            currentStates.add(3);
        } else {
            currentStates.add(4);
        }
        if (isFocused()) {
            currentStates.add(5);
        } else {
            currentStates.add(6);
        }
        if (isEnabled()) {
            currentStates.add(7);
        } else {
            currentStates.add(8);
        }

        updateText();
    }

    /**
     * Replaces any earlier list, and null falls back to the attribute entries. Matching uses the
     * states from the last refreshDrawableState call.
     */
    public void setStateListText(StateList stateList) {
        this.stateList = stateList;
        updateText();
    }

    public static class StateList {
        public final List<StateEntry> entries = new ArrayList<>();

        /**
         * Pairs a text resource id with the state codes that must all be current for it to apply.
         */
        public class StateEntry {
            public int[] states;

            public int text;

            public StateEntry(int[] states, int text) {
                this.states = states;
                this.text = text;
            }
        }
    }

}
