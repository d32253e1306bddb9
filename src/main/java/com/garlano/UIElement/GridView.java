/*
 * Builds a table of buttons from a string matrix. bind treats data[0] as a row of title cells and
 * each later row as a label cell followed by buttons, and keeps each data row's buttons in
 * buttons. It draws one-pixel dividers under every row and between cells. A button tap records its
 * data row and column, and updateSelectStatus highlights that button, resets all others and passes
 * the pair to the listener from setListener. bind must run before clearSelection, because
 * updateSelectStatus walks buttons.
 */
package com.garlano.UIElement;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlano.R;

import java.util.ArrayList;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.element_layout_gridview)
public class GridView extends LinearLayout{

    @ViewById
    LinearLayout linearLayoutContent;

    /**
     * One list per data row: buttons[r-1] holds row r's buttons, and list index j holds column
     * j+1, because column 0 is the label.
     */
    private ArrayList<Button>[] buttons;

    /**
     * Separates title and subtitle in a data row's first cell, for example "Mon##10/2".
     */
    public static final String SPLIT_CHAR = "##";
    /**
     * Selected row and column in data's own indices: 0 before any tap and -1 after clearSelection,
     * and neither value matches a button.
     */
    private int selectRow;
    private int selectColumn;

    /**
     * Row height, passed to Utils.convertDpToPixel and cast to int for every cell.
     */
    private static final int GRID_ROW_HEIGHT = 48;

    GridViewInteractionListener mListener;

    private Context mContext;
    public GridView(Context context) {
        super(context);
        mContext=context;
    }


    public void setListener(GridViewInteractionListener mListener){
        this.mListener = mListener;
    }

    public void bind(String[][] data){

        int row = data.length;

        // data needs at least one row, the title row; a title row alone gives an empty buttons
        // array.
        buttons = new ArrayList[row-1];

        for (int i=0;i<row;i++){
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(HORIZONTAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(params);
            if (i==0){
                buildTitleRow(data[i],linearLayout);
                linearLayoutContent.addView(linearLayout);
            } else {
                buttons[i-1] = buildDataRow(data[i],linearLayout,i);
                linearLayoutContent.addView(linearLayout);
            }
            // A divider follows every row, the last one included.
            this.addDivider();
        }
    }

    private void buildTitleRow(String[] data,LinearLayout linearLayout){
        int column = data.length;

        for (int i=0;i<column;i++){

            TextView text = new TextView(mContext);

            text.setText(data[i]);
            text.setGravity(Gravity.CENTER);
            text.setTextColor(ContextCompat.getColor(mContext,R.color.colorAppBlueGreen));
            text.setBackgroundColor(ContextCompat.getColor(mContext,R.color.element_grid_title));
            // Width 0 with weight 1 gives each cell an equal share of the row's width.
            LayoutParams params = new LinearLayout.LayoutParams(
                    0,(int) Utils.convertDpToPixel(GRID_ROW_HEIGHT,mContext),1);
            params.gravity=Gravity.CENTER;
            text.setLayoutParams(params);
            // A header that holds a line break gets size 10 instead of 12, so both lines fit the
            // row height.
            if (data[i].contains("\n"))
                text.setTextSize(10);
            else
                text.setTextSize(12);
            linearLayout.addView(text);
        }
    }

    /**
     * Column 0 becomes a centred two-line label with no listener, and each other column becomes a
     * button tied to (currentRow, i). Returns those buttons in column order.
     */
    private ArrayList<Button> buildDataRow(String[] data,LinearLayout linearLayout,int currentRow)
    {
        int column = data.length;

        ArrayList<Button> rowButtons = new ArrayList<Button>();

        for (int i=0;i<column;i++){

            if (i==0)
            {
                FrameLayout layout = new FrameLayout(mContext);
                LayoutParams params1 = new LinearLayout.LayoutParams(
                        0,(int) Utils.convertDpToPixel(GRID_ROW_HEIGHT,mContext),1);
                layout.setLayoutParams(params1);

                LinearLayout linearLayout1 = new LinearLayout(mContext);
                FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT
                        ,LayoutParams.WRAP_CONTENT);
                params2.gravity = Gravity.CENTER;
                linearLayout1.setLayoutParams(params2);
                linearLayout1.setGravity(Gravity.CENTER_HORIZONTAL);
                linearLayout1.setOrientation(VERTICAL);

                String title=null;
                String subTitle=null;
                // The label must have text on both sides of "##", or parts[1] does not exist. Without
                // "##", both text views stay empty.
                if (data[i].contains(SPLIT_CHAR)){
                    String parts[] = data[i].split(SPLIT_CHAR);
                    title = parts[0];
                    subTitle = parts[1];
                }
                TextView textTitle = new TextView(mContext);
                textTitle.setText(title);
                textTitle.setTextColor(ContextCompat.getColor(mContext, R.color.colorAppBlack));
                textTitle.setTextSize(12);
                TextView textSubTitle = new TextView(mContext);
                textSubTitle.setText(subTitle);
                textSubTitle.setTextColor(ContextCompat.getColor(mContext, R.color.colorAppBlack));
                textSubTitle.setTextSize(10);

                linearLayout1.addView(textTitle);
                linearLayout1.addView(textSubTitle);
                layout.addView(linearLayout1);

                linearLayout.addView(layout);
            } else {
                Button button1 = new Button(mContext);
                button1.setText(data[i]);
                button1.setGravity(Gravity.CENTER);
                button1.setTextColor(ContextCompat.getColor(mContext,R.color.colorAppBlack));
                button1.setBackgroundColor(ContextCompat.getColor(mContext,R.color.colorAppWhite));
                LayoutParams params = new LinearLayout.LayoutParams(
                        0,(int) Utils.convertDpToPixel(GRID_ROW_HEIGHT,mContext),1);
                button1.setLayoutParams(params);
                button1.setTextSize(14);
                // The listener keeps the cell's data indices, so a tap on data[2][3] later selects
                // row 2, column 3.
                button1.setOnClickListener(new GridClickListener(currentRow,i));
                linearLayout.addView(button1);
                rowButtons.add(button1);
            }
            // A vertical divider goes between neighbouring cells, never after the last one.
            if (i<column-1)
                addHorizontalDivider(linearLayout);
        }

        return rowButtons;
    }

    private void addDivider() {
        View divider = new View(mContext);
        LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 1);
        divider.setLayoutParams(params);
        divider.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorAppLightGray));
        linearLayoutContent.addView(divider);
    }

    private void addHorizontalDivider(LinearLayout li) {
        View divider = new View(mContext);
        LayoutParams params = new LinearLayout.LayoutParams(
                1, LayoutParams.MATCH_PARENT);
        divider.setLayoutParams(params);
        divider.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorAppLightGray));
        li.addView(divider);
    }

    private class GridClickListener implements OnClickListener {
        int row;
        int column;
        public GridClickListener(int row,int column){
            this.row=row;
            this.column=column;
        }

		@Override
		public void onClick(View v) {

            // A tap replaces the selection rather than toggling it: tapping the selected button
            // again keeps it selected and notifies the listener again.
            selectRow = row;
            selectColumn = column;

            updateSelectStatus();
		}

	}

    public int getSelectRow(){
        return selectRow;
    }
    public int getSelectColumn(){
        return selectColumn;
    }

    public void clearSelection(){
        // -1 matches no button, because i + 1 and j + 1 are at least 1; the listener still
        // receives (-1, -1).
        selectRow = -1;
        selectColumn = -1;
        updateSelectStatus();
    }

    private void updateSelectStatus(){
        for (int i=0;i<buttons.length;i++) {
            ArrayList<Button> btns = buttons[i];
            for (int j = 0; j < btns.size(); j++) {
                Button btn = btns.get(j);
                // Worked case: selectRow 2 and selectColumn 3 match i = 1 and j = 2, the second
                // button of buttons[1].
                if (i + 1 == selectRow && j + 1 == selectColumn) {
                    btn.setTextColor(ContextCompat.getColor(mContext, R.color.colorAppWhite));
                    btn.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorAppBlueGreen));
                }
                else {
                    btn.setTextColor(ContextCompat.getColor(mContext, R.color.colorAppBlack));
                    btn.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorAppWhite));
                }
            }
        }

        if (mListener != null){
            mListener.onSelect(selectRow,selectColumn);
        }

    }
}
