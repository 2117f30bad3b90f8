/*
 * Builds a FastAdapter list item that shows a square card with a caption and an image fetched by
 * URL. Callers fill the id, image URL and text through the chainable with-methods, each returning
 * the same item. When the adapter needs a new row, it asks getFactory for the shared static
 * factory, whose ViewHolder looks up the card's views and fixes the card's size once from the
 * screen width. Each bindView then reuses that holder: it tints the pressed foreground, sets the
 * caption and asks Picasso to load the URL, falling back to the placeholder drawable on error.
 */
package com.welmevo.inshad.view.listitems;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmevo.inshad.R;
import com.welmevo.library.control.managers.ScreenManager;
import com.welmevo.library.view.utils.ScreenWidthSize;
import com.welmevo.library.view.utils.UiHelper;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.mikepenz.fastadapter.utils.FastAdapterUIUtils;
import com.mikepenz.fastadapter.utils.ViewHolderFactory;
import com.mikepenz.materialize.util.UIUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ImageAndTextItem extends AbstractItem<ImageAndTextItem, ImageAndTextItem.ViewHolder> {

    /**
     * Caller-assigned identifier; bindView does not read it.
     */
    public int id;

    public String imageUrl;

    public String text;

    public ImageAndTextItem withID(int id){
        this.id = id;
        return this;
    }

    public ImageAndTextItem withImage(String url){
        this.imageUrl = url;
        return this;
    }

    public ImageAndTextItem withText(String text){
        this.text = text;
        return this;
    }

    /**
     * defines the type defining this item. must be unique. preferably an id
     *
     * @return the type
     */
    @Override
    public int getType() {
        // The adapter tells view types apart by this id, so items returning the same value share
        // recycled holders; AlbumListItem inherits this value.
        return R.id.image_and_text_item_id;
    }

    /**
     * defines the layout which will be used for this item in the list
     *
     * @return the layout for this item
     */
    @Override
    public int getLayoutRes() {
        return R.layout.item_card;
    }

    /**
     * binds the data of this item onto the viewHolder
     *
     * @param viewHolder the viewHolder of this item
     */
    @Override
    public void bindView(ViewHolder viewHolder, List payloads) {
        super.bindView(viewHolder, payloads);

        //get the context
        Context ctx = viewHolder.itemView.getContext();

        //set the foreground for the item
        int color = UIUtils.getThemeColor(ctx, R.attr.colorPrimary);
        // Foreground drawable that shows the theme's primary color, with its alpha set to 100,
        // while the card is pressed; it is set on every bind because holders are reused.
        viewHolder.parentLayout.setForeground(FastAdapterUIUtils.getSelectablePressedBackground(ctx, FastAdapterUIUtils.adjustAlpha(color, 100), 50, true));

        viewHolder.textView.setText(text);

        //define our data for the view
        Picasso.with(ctx).load(imageUrl).error(R.drawable.placeholder).into(viewHolder.imageView);


    }

    /**
     * our ItemFactory implementation which creates the ViewHolder for our adapter.
     */
    protected static class ItemFactory implements ViewHolderFactory<ViewHolder> {
        public ViewHolder create(View v) {
            return new ViewHolder(v);
        }
    }

    /**
     * One factory is shared by all instances, since building a holder needs no per-item state.
     */
    private static final ViewHolderFactory<? extends ViewHolder> FACTORY = new ItemFactory();

    @Override
    public ViewHolderFactory<? extends ViewHolder> getFactory() {
        return FACTORY;
    }

    /**
     * our ViewHolder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public CardView parentLayout;

        public ImageView imageView;

        public TextView textView;


        public ViewHolder(View view) {

            super(view);

            this.parentLayout = (CardView) view.findViewById(R.id.item_parent);

            this.textView = (TextView) view.findViewById(R.id.item_TextView);

            this.imageView = (ImageView) view.findViewById(R.id.photo_ImageView);

            // The cast needs the card's layout params to be GridLayoutManager.LayoutParams, or it
            // throws ClassCastException.
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) parentLayout.getLayoutParams();

            // size the square card so that more columns fit on wider screens
            double deviceWidthInInch = ScreenManager.getManager().getRealDeviceWidthInInch();
            int deviceWidthInPixel = ScreenManager.getManager().getScreenWidth();

            int squarePadding = UiHelper.getSpace1();
            // Padding counted for both sides of a card; it is subtracted once from the screen
            // width and once from each column.
            int squarePaddings = squarePadding * 2;

            // Branches run from the narrowest size class up, and the first bound the width fits
            // under wins, giving 1 to 8 columns. Example with a 1080 px screen and an 8 px space:
            // squarePaddings is 16, so the XSMALL branch gives (1080 - 16) / 2 - 16 = 516 px, with
            // integer division dropping any remainder.
            if (deviceWidthInInch <= ScreenWidthSize.XXSMALL.getValue()) {

                layoutParams.width = (deviceWidthInPixel - squarePaddings) - squarePaddings;


            } else if (deviceWidthInInch <= ScreenWidthSize.XSMALL.getValue()) {

                layoutParams.width = (deviceWidthInPixel - squarePaddings)/2 - squarePaddings;


            } else if (deviceWidthInInch <= ScreenWidthSize.SMALL.getValue()) {

                layoutParams.width = (deviceWidthInPixel - squarePaddings)/3 - squarePaddings;


            } else if (deviceWidthInInch <= ScreenWidthSize.MEDIUM.getValue()) {

                layoutParams.width = (deviceWidthInPixel - squarePaddings)/4 - squarePaddings;

            } else if (deviceWidthInInch <= ScreenWidthSize.LARGE.getValue()) {

                layoutParams.width = (deviceWidthInPixel - squarePaddings)/5 - squarePaddings;

            } else if (deviceWidthInInch <= ScreenWidthSize.XLARGE.getValue()) {

                layoutParams.width = (deviceWidthInPixel - squarePaddings)/6 - squarePaddings;

            } else if (deviceWidthInInch <= ScreenWidthSize.XXLARGE.getValue()) {

                layoutParams.width = (deviceWidthInPixel - squarePaddings)/7 - squarePaddings;

            } else {

                layoutParams.width = (deviceWidthInPixel - squarePaddings)/8 - squarePaddings;

            }
            // Height copies the width so every card is square.
            layoutParams.height = layoutParams.width;

        }
    }

}
