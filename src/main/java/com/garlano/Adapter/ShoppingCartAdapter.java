package com.garlano.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.garlano.R;
import com.garlano.libs.CommonUtilities;
import com.garlano.libs.ShoppingCart;
import com.garlano.libs.ShoppingCartItem;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;

/**
 * Editable cart rows. The adapter itself never changes shoppingCart: plus, less and delete taps
 * only go to mListener with the row's position. The listener has to update the cart and call
 * notifyDataSetChanged.
 */
@EBean
public class ShoppingCartAdapter extends BaseAdapter {

    /**
     * The Context.
     */
    @RootContext
    public Context mContext;

    /**
     * The Shopping cart.
     */
    public ShoppingCart shoppingCart;

    /**
     * The M listener.
     */
    public ShoppingCartInteractionListener mListener;

    /**
     * Init adapter.
     */
    @AfterInject
    void initAdapter() {
        // Starts with an empty cart so getCount returns 0 instead of failing.
        shoppingCart = new ShoppingCart();
    }

    /**
     * 回傳購物車數量
     *
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return shoppingCart.size();
    }

    /**
     * 回傳購物車物品
     *
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public ShoppingCartItem getItem(int position) {
        return shoppingCart.get(position);
    }

    /**
     * 回傳位置
     *
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        // The id is only the row position, so ids shift when items are added or removed.
        return position;
    }

    /**
     * 準備係指單位
     *
     * @see android.widget.Adapter#getView(int, View, ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShoppingCartViewHoder viewHoder = null;
        if (convertView == null) {
            // The generated subclass also wires the three buttons to onPlus, onLess and onDelete.
            viewHoder = ShoppingCartAdapter_.ShoppingCartViewHoder_.build(mContext);
        } else {
            viewHoder = (ShoppingCartViewHoder) convertView;
        }
        ShoppingCartItem item = getItem(position);
        // Position and listener are set again on every call, so a recycled row reports the
        // position it now shows, not the one it was created for.
        viewHoder.bind(item, mListener, position);
        return viewHoder;
    }

    /**
     * The type Shopping cart view hoder.
     */
    @EViewGroup(R.layout.shopping_cart_list_item)
    public static class ShoppingCartViewHoder extends LinearLayout {

        /**
         * The Context.
         */
        public Context mContext;

        /**
         * The Shop photo.
         */
        @ViewById
        ImageView shop_photo;

        /**
         * The M listener.
         */
        protected ShoppingCartInteractionListener mListener;

        /**
         * The Position.
         */
        protected int position;

        /**
         * The Production number.
         */
        @ViewById
        TextView product_number;

        /**
         * The Production name.
         */
        @ViewById
        TextView product_name;

        /**
         * The Production content.
         */
        @ViewById
        TextView product_content;

        /**
         * The Production sale price.
         */
        @ViewById
        TextView product_sale_price;

        /**
         * The Shop quantity edit.
         */
        @ViewById
        TextView shop_quantity_edit;


        /**
         * Instantiates a new Shopping cart view hoder.
         *
         * @param context the context
         */
        public ShoppingCartViewHoder(Context context) {
            super(context);
            mContext = context;
        }

        /**
         * Bind.
         *
         * @param model     the model
         * @param listener  the listener
         * @param _position the position
         */
        public void bind(ShoppingCartItem model, ShoppingCartInteractionListener listener, int _position) {
            // Taps report the position from the last bind. If the cart changes without a notify, a
            // tap can refer to a different or missing index.
            position = _position;
            mListener = listener;
            // With a null or empty URL the ImageView is not touched, so a recycled row keeps the
            // previous item's image.
            if (model.ImageUrl != null && !model.ImageUrl.isEmpty()) {
                Ion.with(shop_photo).load(model.ImageUrl); // 圖片
            }
            product_number.setText(model.ProductNumber); // 貨號
            product_name.setText(model.ProductName); // 名稱
            // Example: Color "Blue" and Size "L" show as "Style:Blue/L".
            product_content.setText(String.format("Style:%s/%s", model.Color, model.Size)); // 版型
            product_sale_price.setText(String.format("NT$ %s", CommonUtilities.fmtMicrometer(model.Price))); // 價格
            shop_quantity_edit.setText(model.Quantity); // 數量
        }

        /**
         * On plus.
         */
        @Click(R.id.shop_plus_button)
        void onPlus() {
            // With no listener set, the tap is ignored.
            if (mListener != null) {
                mListener.onShoppingCartPlus(position);
            }
        }

        /**
         * On less.
         */
        @Click(R.id.shop_less_button)
        void onLess() {
            if (mListener != null) {
                mListener.onShoppingCartLess(position);
            }
        }

        /**
         * On delete.
         */
        @Click(R.id.shop_delete_button)
        void onDelete() {
            if (mListener != null) {
                mListener.onShoppingCartDelete(position);
            }
        }


    }

    /**
     * Callbacks for the plus, less and delete buttons of a cart item.
     */
    public interface ShoppingCartInteractionListener {
        /**
         * On shopping cart plus.
         *
         * @param position the position
         */
        public void onShoppingCartPlus(int position);

        /**
         * On shopping cart subtraction.
         *
         * @param position the position
         */
        public void onShoppingCartLess(int position);

        /**
         * On shopping cart delete.
         *
         * @param position the position
         */
        public void onShoppingCartDelete(int position);
    }
}
