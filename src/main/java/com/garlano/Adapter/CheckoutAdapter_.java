/*
 * Extends CheckoutAdapter with AndroidAnnotations wiring. getInstance_ sets the root context and
 * then runs the @AfterInject initializer. The nested ShoppingProcessViewHoder_ builds a row in
 * code, inflates its layout once and fills its @ViewById fields through its own
 * OnViewChangedNotifier, so bind only sees views that are already looked up.
 */
package com.garlano.Adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlano.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CheckoutAdapter_
    extends CheckoutAdapter
{

    private Context context_;

    private CheckoutAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static CheckoutAdapter_ getInstance_(Context context) {
        return new CheckoutAdapter_(context);
    }

    /**
     * mContext is assigned before initAdapter so the initializer can already use the context.
     */
    private void init_() {
        mContext = context_;
        initAdapter();
    }

    /**
     * Rerunning init_ also reruns initAdapter, which puts in a new empty ShoppingCart, so earlier
     * items stop showing.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public static final class ShoppingProcessViewHoder_
        extends ShoppingProcessViewHoder
        implements HasViews, OnViewChangedListener
    {

        private boolean alreadyInflated_ = false;
        private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

        public ShoppingProcessViewHoder_(Context context) {
            super(context);
            init_();
        }

        /**
         * The view is made in code, not by an inflater, so onFinishInflate is called here to
         * inflate and bind the children before returning.
         */
        public static ShoppingProcessViewHoder build(Context context) {
            ShoppingProcessViewHoder_ instance = new ShoppingProcessViewHoder_(context);
            instance.onFinishInflate();
            return instance;
        }

        @Override
        public void onFinishInflate() {
            if (!alreadyInflated_) {
                alreadyInflated_ = true;
                inflate(getContext(), R.layout.shopping_process_item, this);
                onViewChangedNotifier_.notifyViewChanged(this);
            }
            super.onFinishInflate();
        }

        private void init_() {
            // The current static notifier is swapped for this view's own one only while
            // registering, then restored so other views under construction keep theirs.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
            OnViewChangedNotifier.registerOnViewChangedListener(this);
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }

        @Override
        public void onViewChanged(HasViews hasViews) {
            shop_photo = ((ImageView) hasViews.findViewById(R.id.shop_photo));
            shopping_title_text = ((TextView) hasViews.findViewById(R.id.shopping_title_text));
            shop_content_text = ((TextView) hasViews.findViewById(R.id.shop_content_text));
            shop_price_text = ((TextView) hasViews.findViewById(R.id.shop_price_text));
            shop_quantity_text = ((TextView) hasViews.findViewById(R.id.shop_quantity_text));
        }
    }
}
