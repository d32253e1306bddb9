/*
 * Shows a list of ProductModel entries, each as a shopping_center_item row with photo, number,
 * name and price. Products are appended with add or addAll; neither calls notifyDataSetChanged, so
 * the list only changes on screen once the caller does. getView inflates a row only when no
 * recycled view is offered, keeps its child views in a ViewHoder stored as the row's tag, then
 * overwrites every field so nothing is left over from the row's earlier product.
 */
package com.garlano.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.garlano.R;
import com.garlano.api.models.ProductModel;
import com.garlano.libs.CommonUtilities;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 商品列表項目處理器
 */
public class ShoppingCenterAdapter extends BaseAdapter {

    /**
     * The M context.
     */
    private Context mContext;

    /**
     * The layout inflater.
     */
    private LayoutInflater layoutInflater;

    /**
     * The List items.
     */
    private ArrayList<ProductModel> list_items;

    /**
     * Instantiates a new Shopping center adapter.
     *
     * @param context the context
     */
    public ShoppingCenterAdapter(Context context) {
        mContext = context;
        list_items = new ArrayList<ProductModel>();
        // The inflater is taken from the context once and reused for every new row.
        layoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Add.
     *
     * @param item the item
     */
    public void add(ProductModel item) {
        // Items are appended at the end; duplicates are kept.
        list_items.add(item);
    }

    /**
     * Add all.
     *
     * @param list_items the list items
     */
    public void addAll(Collection<ProductModel> list_items) {
        // The given items follow the existing ones in the collection's iteration order.
        this.list_items.addAll(list_items);
    }

    /**
     * 回傳商品數量
     */
    @Override
    public int getCount() {
        return list_items.size();
    }

    /**
     * 回傳商品
     */
    @Override
    public ProductModel getItem(int position) {
        // A position outside the list makes ArrayList throw IndexOutOfBoundsException.
        return list_items.get(position);

    }

    /**
     * 回傳位置
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 準備係指單位
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder hoder;
        if (convertView == null) {
            // With attachToRoot false, the parent only supplies layout params, and the ListView
            // adds the row itself.
            convertView = layoutInflater.inflate(R.layout.shopping_center_item, parent, false);
            hoder = new ViewHoder();
            hoder.shop_photo = (ImageView) convertView.findViewById(R.id.shopping_center_image);
            hoder.product_number = (TextView) convertView.findViewById(R.id.product_number);
            hoder.product_name = (TextView) convertView.findViewById(R.id.product_name);
            hoder.product_sale_price = (TextView) convertView.findViewById(R.id.product_sale_price);
            hoder.product_original_price = (TextView) convertView.findViewById(R.id.product_original_price);
            // Keeping the holder in the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(hoder);
        } else {
            hoder = (ViewHoder) convertView.getTag();
        }

        ProductModel item = getItem(position);
        // With no image URL the ImageView is cleared, so a recycled row shows no other product's
        // photo.
        if (item.imgURL1 != null && !item.imgURL1.isEmpty()) {
            Ion.with(hoder.shop_photo).load(item.imgURL1); // 圖片
        } else {
            hoder.shop_photo.setImageDrawable(null);
        }

        hoder.product_number.setText(item.ProductNumber);
        hoder.product_name.setText(item.name);

        // On a discount, the sale price comes from getPrice() and the price field is shown as the
        // original with a "$ " prefix.
        if (item.isDiscount()) {
            hoder.product_sale_price.setText(String.format("NT$ %s", CommonUtilities.fmtMicrometer(String.valueOf(item.getPrice()))));
            // Visibility is set in both branches because a recycled row may still carry the other
            // branch's state.
            hoder.product_original_price.setVisibility(View.VISIBLE);
            hoder.product_original_price.setText(String.format("$ %s", CommonUtilities.fmtMicrometer(String.valueOf(item.price))));
        } else {
            hoder.product_sale_price.setText(String.format("NT$ %s", CommonUtilities.fmtMicrometer(item.price)));
            // GONE, rather than INVISIBLE, makes the unused original price take no space in the
            // row.
            hoder.product_original_price.setVisibility(View.GONE);
        }
        // The same view is returned whether it was inflated here or recycled, now showing this
        // position's product.
        return convertView;
    }

    /**
     * The type View hoder.
     */
    class ViewHoder {
        /**
         * The Shop photo.
         */
        ImageView shop_photo;

        /**
         * The Production number.
         */
        TextView product_number;

        /**
         * The Production name.
         */
        TextView product_name;

        /**
         * The Production sale price.
         */
        TextView product_sale_price;

        /**
         * The Production original price.
         */
        TextView product_original_price;


    }


}
