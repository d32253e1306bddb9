/*
 * Lists the detail lines of one order in a ListView and keeps that ListView tall enough to show
 * every line. Rows are ShoppingProcessViewHoder views built through CheckoutCompleteAdapter_, one
 * per detail entry, and bind copies image, name, style, amount and quantity onto them. Callers
 * assign orderModel and mListView, then call notifyDataSetChanged, which refreshes the rows and
 * queues the height recalculation.
 */
package com.garlano.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.garlano.R;
import com.garlano.api.models.OrderDetailModel;
import com.garlano.api.models.OrderModel;
import com.garlano.libs.CommonUtilities;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Instances come from CheckoutCompleteAdapter_.getInstance_, which sets mContext before running
 * initAdapter.
 */
@EBean
public class CheckoutCompleteAdapter extends BaseAdapter {
    /**
     * The Context.
     */
    @RootContext
    public Context mContext;

    /**
     * The list view whose height follows its children.
     */
    public ListView mListView;

    /**
     * The order.
     */
    public OrderModel orderModel;

    /**
     * Init adapter.
     */
    @AfterInject
    void initAdapter() {
        // Starts from a fresh OrderModel; callers replace it with the order to display.
        orderModel = new OrderModel();
    }

    /**
     * 回傳訂單明細數量
     *
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        // The row count is the size of the order's detail list, and positions index that list
        // directly.
        return orderModel.detail.size();
    }

    /**
     * 回傳訂單明細
     *
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public OrderDetailModel getItem(int position) {
        return orderModel.detail.get(position);
    }

    /**
     * 回傳位置
     *
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 準備係指單位
     *
     * @see android.widget.Adapter#getView(int, View, ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShoppingProcessViewHoder viewHoder = null;
        if (convertView == null) {
            viewHoder = CheckoutCompleteAdapter_.ShoppingProcessViewHoder_.build(mContext);
        } else {
            // The cast holds because the ListView only hands back row views this adapter produced.
            viewHoder = (ShoppingProcessViewHoder) convertView;
        }

        OrderDetailModel item = getItem(position);
        viewHoder.bind(item);
        return viewHoder;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Resizing after every data change lets the list grow or shrink with the number of detail
        // lines.
        setListViewHeightBasedOnChildren();
    }

    /**
     * Sets the list view height based on children of list.
     * Set height for ListView
     */
    @UiThread
    public void setListViewHeightBasedOnChildren() {
        // With no ListView assigned, nothing is measured or resized.
        if (mListView != null) {
            int totalHeight = 0;
            int mCount = getCount();
            for (int i = 0; i < mCount; i++) {
                // Passing a null convertView builds a fresh row just for measuring; these rows are
                // never added to the list.
                View listItem = getView(i, null, mListView);
                // A measure spec of 0 means UNSPECIFIED with size 0, so each row reports its
                // natural height without a width limit.
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = mListView.getLayoutParams();
            // Only row heights are summed, e.g. rows measuring 120, 150 and 120 px give a height
            // of 390.
            params.height = totalHeight;
            // Setting the params back is what makes the ListView lay itself out again with the new
            // height.
            mListView.setLayoutParams(params);
        }
    }

    /**
     * The type Shopping process view hoder.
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
         *
         * @param model the model
         */
        public void bind(OrderDetailModel model) {
            // Clearing the image on a null or empty URL keeps a recycled row from showing another
            // line's photo.
            if (model.ImageUrl != null && !model.ImageUrl.isEmpty()) {
                Ion.with(shop_photo).load(model.ImageUrl); // 圖片
            } else {
                shop_photo.setImageDrawable(null);
            }
            shopping_title_text.setText(model.ProductName); // 名稱
            // For example, color "Red" and size "M" show as "Style:Red/M".
            shop_content_text.setText(String.format("Style:%s/%s", model.color, model.size)); // 版型
            // The amount goes through CommonUtilities.fmtMicrometer and gets an "NT$ " prefix.
            shop_price_text.setText(String.format("NT$ %s", CommonUtilities.fmtMicrometer(model.amount))); // 價格
            shop_quantity_text.setText(model.quantity); // 數量
        }
    }

}
