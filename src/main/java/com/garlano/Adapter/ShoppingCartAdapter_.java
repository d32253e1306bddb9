/*
 * Adds AndroidAnnotations wiring to ShoppingCartAdapter: getInstance_ sets the root context before
 * initAdapter creates the cart. ShoppingCartViewHoder_ inflates shopping_cart_list_item into
 * itself, assigns its @ViewById fields and attaches the plus, less and delete click handlers. Each
 * handler calls the holder's onPlus, onLess or onDelete, which pass the position stored by the
 * latest bind to the ShoppingCartInteractionListener, so a recycled row reports the item it shows
 * now.
 */
package com.garlano.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlano.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShoppingCartAdapter_
    extends ShoppingCartAdapter
{

    private Context context_;

    private ShoppingCartAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static ShoppingCartAdapter_ getInstance_(Context context) {
        return new ShoppingCartAdapter_(context);
    }

    /**
     * mContext is set first so initAdapter runs with the context in place.
     */
    private void init_() {
        mContext = context_;
        initAdapter();
    }

    /**
     * Rerunning init_ replaces shoppingCart with a new empty ShoppingCart, while mListener is left
     * as it was.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public static final class ShoppingCartViewHoder_
        extends ShoppingCartViewHoder
        implements HasViews, OnViewChangedListener
    {

        private boolean alreadyInflated_ = false;
        private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

        public ShoppingCartViewHoder_(Context context) {
            super(context);
            init_();
        }

        /**
         * The view is made in code, so build calls onFinishInflate itself; the fields and click
         * handlers are in place once it returns.
         */
        public static ShoppingCartViewHoder build(Context context) {
            ShoppingCartViewHoder_ instance = new ShoppingCartViewHoder_(context);
            instance.onFinishInflate();
            return instance;
        }

        @Override
        public void onFinishInflate() {
            // The flag keeps a second onFinishInflate call from inflating the layout again.
            if (!alreadyInflated_) {
                alreadyInflated_ = true;
                inflate(getContext(), R.layout.shopping_cart_list_item, this);
                onViewChangedNotifier_.notifyViewChanged(this);
            }
            super.onFinishInflate();
        }

        private void init_() {
            // This view's notifier is made current only while registering, then the previous
            // notifier is restored.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
            OnViewChangedNotifier.registerOnViewChangedListener(this);
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }

        @Override
        public void onViewChanged(HasViews hasViews) {
            shop_photo = ((ImageView) hasViews.findViewById(R.id.shop_photo));
            product_number = ((TextView) hasViews.findViewById(R.id.product_number));
            product_name = ((TextView) hasViews.findViewById(R.id.product_name));
            product_content = ((TextView) hasViews.findViewById(R.id.product_content));
            product_sale_price = ((TextView) hasViews.findViewById(R.id.product_sale_price));
            shop_quantity_edit = ((TextView) hasViews.findViewById(R.id.shop_quantity_edit));
            // The buttons are looked up without fields, only to attach their click handlers.
            View view_shop_plus_button = hasViews.findViewById(R.id.shop_plus_button);
            View view_shop_less_button = hasViews.findViewById(R.id.shop_less_button);
            View view_shop_delete_button = hasViews.findViewById(R.id.shop_delete_button);
            // If the layout has no such button, no handler is attached and nothing fails.
            if (view_shop_plus_button!= null) {
                view_shop_plus_button.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // onPlus does nothing while no listener has been bound.
                        ShoppingCartViewHoder_.this.onPlus();
                    }

                }
                );
            }
            if (view_shop_less_button!= null) {
                view_shop_less_button.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ShoppingCartViewHoder_.this.onLess();
                    }

                }
                );
            }
            if (view_shop_delete_button!= null) {
                view_shop_delete_button.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ShoppingCartViewHoder_.this.onDelete();
                    }

                }
                );
            }
        }
    }
}
