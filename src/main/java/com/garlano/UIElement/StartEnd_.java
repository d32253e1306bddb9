/*
 * Subclass that inflates the start/end layout into itself and fills the parent's view fields. The
 * constructor registers this object as a view-change listener, and onFinishInflate inflates the
 * layout and fires that notifier, which runs onViewChanged to look up each child view by id. build
 * calls onFinishInflate at once, so an instance from build can take bind calls straight away.
 */
package com.garlano.UIElement;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlano.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StartEnd_
        extends StartEnd
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating the layout twice when onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public StartEnd_(Context context) {
        super(context);
        init_();
    }

    public static StartEnd build(Context context) {
        StartEnd_ instance = new StartEnd_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates with this as the parent, so the layout's children become children of this
            // view.
            inflate(getContext(), R.layout.element_layout_start_end, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Runs after the views are assigned, so the parent class sees them filled in.
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier only for the registration, then restores the previous
        // one so other views' notifiers are left as they were.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        textViewStartKey = (TextView) hasViews.findViewById(R.id.textViewStartKey);
        textViewStartValue = (TextView) hasViews.findViewById(R.id.textViewStartValue);
        textViewEndKey = (TextView) hasViews.findViewById(R.id.textViewEndKey);
        textViewEndValue = (TextView) hasViews.findViewById(R.id.textViewEndValue);
        linearLayoutStartContent = (LinearLayout) hasViews.findViewById(R.id.linearLayoutStartContent);
        linearLayoutEndContent = (LinearLayout) hasViews.findViewById(R.id.linearLayoutEndContent);
        imageViewDivider = (ImageView) hasViews.findViewById(R.id.imageViewDivider);
    }
}
