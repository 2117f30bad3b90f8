/*
 * Describes one square card in a FastAdapter grid that shows an image with a text caption. An item
 * is configured by chaining the with... setters. FastAdapter then gets a ViewHolder through
 * getFactory and fills it with bindView. The ViewHolder constructor sizes the card once, using the
 * device's physical width and the screen's pixel width to pick one of eight column widths.
 * bindView sets the caption, adds a pressed-state foreground and loads the image through Picasso,
 * preferring the resource id over the URL.
 */
package com.welmevo.library.view.listitems;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmevo.library.R;
import com.welmevo.library.control.managers.ScreenManager;
import com.welmevo.library.view.utils.ScreenWidthSize;
import com.welmevo.library.view.utils.UiHelper;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.mikepenz.fastadapter.utils.FastAdapterUIUtils;
import com.mikepenz.fastadapter.utils.ViewHolderFactory;
import com.mikepenz.materialize.util.UIUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ImageTextCardItem extends AbstractItem<ImageTextCardItem, ImageTextCardItem.ViewHolder> {

    public int id;
    public String imageUrl;
    /**
     * A value of 0 means unset, and bindView then loads imageUrl instead; any nonzero id takes
     * priority over the URL.
     */
    public int imageResId;
    public String text;

    public ImageTextCardItem withID(int id) {
        this.id = id;
        return this;
    }

    public ImageTextCardItem withImageUrl(String url) {
        this.imageUrl = url;
        return this;
    }

    public ImageTextCardItem withImageResId(int resId) {
        this.imageResId = resId;
        return this;
    }

    public ImageTextCardItem withText(String text) {
        this.text = text;
        return this;
    }

    @Override
    public int getType() {
        // The adapter uses this resource id to tell this item's view type apart from other item
        // classes.
        return R.id.image_text_card_item_id;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_image_text_card;
    }

    @Override
    public void bindView(ViewHolder viewHolder, List payloads) {
        super.bindView(viewHolder, payloads);
        Context context = viewHolder.itemView.getContext();

        //get the theme-color from the theme attributes
        int themeColor = UIUtils.getThemeColor(context, R.attr.colorPrimary);

        // The overlay tinted with the primary color is set as the foreground, so it draws over the
        // image and caption inside the card. It is rebuilt on every bind.
        viewHolder.parentLayout.setForeground(FastAdapterUIUtils.getSelectablePressedBackground(context, FastAdapterUIUtils.adjustAlpha(themeColor, 100), 50, true));

        viewHolder.textView.setText(text);

        // Only when no resource id was set does the URL get loaded. Loading into the same
        // ImageView on a rebind lets Picasso replace an earlier request made for a recycled
        // holder.
        if(imageResId == 0) {
            Picasso.with(context).load(imageUrl).into(viewHolder.imageView);
        } else {
            Picasso.with(context).load(imageResId).into(viewHolder.imageView);
        }
    }

    @Override
    public ViewHolderFactory<? extends ViewHolder> getFactory() {
        // All items of this class share one factory instance rather than allocating one per call.
        return FACTORY;
    }

    // we define a pre-defined factory, since the getViewHolder(View) must be implemented & used by the FEATURE we want to use
    protected static class ItemFactory implements ViewHolderFactory<ViewHolder> {
        public ViewHolder create(View v) {
            return new ViewHolder(v);
        }
    }

    //The viewHolder finds the views and sizes the card to the screen width
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CardView parentLayout;
        public TextView textView;
        public ImageView imageView;
        public View textBackgroundView;

        public ViewHolder(View view) {
            super(view);
            this.parentLayout = (CardView) view.findViewById(R.id.item_parent);
            this.textView = (TextView) view.findViewById(R.id.title_TextView);
            this.imageView = (ImageView) view.findViewById(R.id.photo_ImageView);
            this.textBackgroundView = view.findViewById(R.id.title_background_View);

            // The card's layout params must be GridLayoutManager.LayoutParams, otherwise this cast
            // throws ClassCastException.
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) parentLayout.getLayoutParams();

            double widthInInch = ScreenManager.getManager().getRealDeviceWidthInInch();
            int screenWidth = ScreenManager.getManager().getScreenWidth();
            int space1 = UiHelper.getSpace1();
            // space2 is subtracted twice: once from the whole screen width before dividing, and
            // again from each column's share.
            int space2 = 2*space1;

            // Each bucket's upper bound is inclusive, and each larger bucket divides by one more
            // column, from 1 up to 8 past XXLARGE, the same counts getGridColumnNumber1 returns.
            // Example: a 1080 px portrait screen gives space1 16 and space2 32. At 2.8 inches it
            // falls in XSMALL, so width = (1080 - 32)/2 - 32 = 492.
            if(widthInInch <= ScreenWidthSize.XXSMALL.getValue()) {
                lp.width = (screenWidth - space2) - space2;
            } else if(widthInInch <= ScreenWidthSize.XSMALL.getValue()) {
                lp.width = (screenWidth - space2)/2 - space2;
            } else if(widthInInch <= ScreenWidthSize.SMALL.getValue()) {
                lp.width = (screenWidth - space2)/3 - space2;
            } else if(widthInInch <= ScreenWidthSize.MEDIUM.getValue()) {
                lp.width = (screenWidth - space2)/4 - space2;
            } else if(widthInInch <= ScreenWidthSize.LARGE.getValue()) {
                lp.width = (screenWidth - space2)/5 - space2;
            } else if(widthInInch <= ScreenWidthSize.XLARGE.getValue()) {
                lp.width = (screenWidth - space2)/6 - space2;
            } else if(widthInInch <= ScreenWidthSize.XXLARGE.getValue()) {
                lp.width = (screenWidth - space2)/7 - space2;
            } else {
                lp.width = (screenWidth - space2)/8 - space2;
            }
            // The card is square because its height copies the computed width. These sizes are
            // fixed when the holder is created and stay with it through recycling.
            lp.height = lp.width;
        }
    }

    //It is good practice to implement your own ViewHolderFactory and always return the same instance. This will save you some memory.
    //So you have to declare a factory like beneath somewhere in your class (this can also be static/final) e.g.
    private static final ViewHolderFactory<? extends ViewHolder> FACTORY = new ItemFactory();
}
