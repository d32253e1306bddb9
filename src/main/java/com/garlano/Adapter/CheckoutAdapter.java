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
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;

/**
 * Rows come straight from shoppingCart. After that cart changes, notifyDataSetChanged has to be
 * called so the list redraws from it.
 */
@EBean
public class CheckoutAdapter extends BaseAdapter {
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
     * Init adapter.
     */
    @AfterInject
    void initAdapter() {
        // Starts with an empty cart so getCount returns 0 instead of failing before a cart is
        // filled in.
        shoppingCart = new ShoppingCart();
    }

    /**
     * 回傳購物車數量
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return shoppingCart.size();
    }

    /**
     * 回傳購物車物品
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public ShoppingCartItem getItem(int position) {
        return shoppingCart.get(position);
    }

    /**
     * 回傳位置
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        // The id is only the row position, so ids shift when items are inserted or removed.
        return position;
    }

    /**
     * 準備係指單位
     * @see android.widget.Adapter#getView(int, View, ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShoppingProcessViewHoder viewHoder = null;
        if (convertView == null) {
            // New rows are built through the generated subclass, which inflates the layout and
            // fills the @ViewById fields.
            viewHoder = CheckoutAdapter_.ShoppingProcessViewHoder_.build(mContext);
        } else {
            // The list only hands back views this adapter returned, so the cast always holds.
            viewHoder = (ShoppingProcessViewHoder) convertView;
        }

        ShoppingCartItem item = getItem(position);
        viewHoder.bind(item);
        return viewHoder;
    }

    /**
     * The generated ShoppingProcessViewHoder_ inflates this layout and assigns the view fields.
     * Constructing this class directly leaves them null.
     */
    @EViewGroup(R.layout.shopping_process_item)
    public static class ShoppingProcessViewHoder extends LinearLayout {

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
         * The Shopping title text.
         */
        @ViewById
        TextView shopping_title_text;

        /**
         * The Shop content text.
         */
        @ViewById
        TextView shop_content_text;

        /**
         * The Shop price text.
         */
        @ViewById
        TextView shop_price_text;

        /**
         * The Shop quantity text.
         */
        @ViewById
        TextView shop_quantity_text;


        public ShoppingProcessViewHoder(Context context) {
            super(context);
            mContext = context;
        }

        /**
         * Bind.
         * 快取將資訊放在畫面上
         * @param model the model
         */
        public void bind(ShoppingCartItem model) {
            // With a null or empty URL the ImageView is cleared, so a recycled row shows no image
            // of another item.
            if (model.ImageUrl != null && !model.ImageUrl.isEmpty()) {
                Ion.with(shop_photo).load(model.ImageUrl); // 圖片
            } else {
                shop_photo.setImageDrawable(null);
            }
            shopping_title_text.setText(model.ProductName); // 名稱
            // Example: Color "Red" and Size "M" show as "Style:Red/M". A null value prints as
            // "null".
            shop_content_text.setText(String.format("Style:%s/%s", model.Color, model.Size)); // 版型
            shop_price_text.setText(String.format("NT$ %s", CommonUtilities.fmtMicrometer(model.Price))); // 價格
            shop_quantity_text.setText(model.Quantity); // 數量
        }
    }

}
