/*
 * Defines a FastAdapter row with a photo, a top subtitle, a middle title, a number with an
 * optional trailing icon, a duration and a toolbar menu. Values are stored in protected fields
 * through chainable with-methods, so subclasses such as TrackListItem can preset them and extend
 * binding. The shared factory builds a ViewHolder that only looks up the row's views. bindView
 * then rewrites every view on each bind, including the icon and the menu, so a recycled row keeps
 * nothing from its previous item. The photo path is appended to the web host URI before Picasso
 * loads it, with the placeholder shown on error.
 */
package com.welmevo.inshad.view.listitems;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmevo.inshad.R;
import com.welmevo.library.control.managers.ApplicationManager;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.mikepenz.fastadapter.utils.FastAdapterUIUtils;
import com.mikepenz.fastadapter.utils.ViewHolderFactory;
import com.mikepenz.materialize.util.UIUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ImageAndTextsItem extends AbstractItem<ImageAndTextsItem, ImageAndTextsItem.ViewHolder> {

    protected int id;

    /**
     * Path relative to the web host URI, not a full URL; bindView prepends the host.
     */
    protected String image;

    protected String middleTitle;

    /**
     * Menu resource inflated into the row's toolbar on each bind; it has to name a real menu
     * resource, since bindView inflates it unconditionally.
     */
    protected int menuResID;

    /**
     * Drawable resource drawn to the right of the number; 0 or below means no icon.
     */
    protected int numberDrawableResID;

    protected String topSubTitle;

    protected String time;

    protected String number;

    public ImageAndTextsItem withID(int id){
        this.id = id;
        return this;
    }

    public ImageAndTextsItem withImage(String url){
        this.image = url;
        return this;
    }

    public ImageAndTextsItem withMiddleTitle(String title){
        this.middleTitle = title;
        return this;
    }

    public ImageAndTextsItem withTopSubTitle(String subTitle){
        this.topSubTitle = subTitle;
        return this;
    }

    public ImageAndTextsItem withTime(String time){
        this.time = time;
        return this;
    }

    public ImageAndTextsItem withNumber(String number){
        this.number = number;
        return this;
    }

    public ImageAndTextsItem withNumberDrawableResID(int resID){
        this.numberDrawableResID = resID;
        return this;
    }

    public ImageAndTextsItem withMenuResID(int resID){
        this.menuResID = resID;
        return this;
    }

    /**
     * defines the type defining this item. must be unique. preferably an id
     *
     * @return the type
     */
    @Override
    public int getType() {
        // Rows of this class and its subclasses share this view type, and so share recycled
        // holders.
        return R.id.image_and_texts_item_id;
    }

    /**
     * defines the layout which will be used for this item in the list
     *
     * @return the layout for this item
     */
    @Override
    public int getLayoutRes() {
        return R.layout.list_item_standard;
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

        //set the background for the item
        viewHolder.parentLayout.setBackgroundColor(ctx.getResources().getColor(R.color.track_item_background));
        // Selectable background whose selected state is red.
        UIUtils.setBackground(viewHolder.parentLayout, FastAdapterUIUtils.getSelectableBackground(ctx, Color.RED, true));

        viewHolder.middleTextView.setText(middleTitle);
        // Text colors are set on each bind, giving all four text views dark gray.
        viewHolder.middleTextView.setTextColor(Color.DKGRAY);

        viewHolder.durationTextView.setText(time);
        viewHolder.durationTextView.setTextColor(Color.DKGRAY);

        viewHolder.topTextView.setText(topSubTitle);
        viewHolder.topTextView.setTextColor(Color.DKGRAY);

        viewHolder.numberTextView.setText(number);
        viewHolder.numberTextView.setTextColor(Color.DKGRAY);

        // A positive id draws the icon to the right of the number; otherwise all compound
        // drawables are cleared, so a recycled row loses its former icon.
        if(numberDrawableResID > 0){
            viewHolder.numberTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, numberDrawableResID, 0);
        } else {
            viewHolder.numberTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        //define our data for the view
        Picasso.with(ctx).load(ApplicationManager.getWebValues().getHostUri() + image).error(R.drawable.placeholder).into(viewHolder.photoImageView);


        // Clearing first keeps a reused toolbar from piling a second copy of the menu on top of
        // the previous item's menu.
        viewHolder.menuToolBar.getMenu().clear();
        viewHolder.menuToolBar.inflateMenu(menuResID);
    }

    /**
     * our ItemFactory implementation which creates the ViewHolder for our adapter.
     */
    protected static class ItemFactory implements ViewHolderFactory<ViewHolder> {
        public ViewHolder create(View v) {
            return new ViewHolder(v);
        }
    }

    private static final ViewHolderFactory<? extends ViewHolder> FACTORY = new ItemFactory();

    @Override
    public ViewHolderFactory<? extends ViewHolder> getFactory() {
        return FACTORY;
    }

    /**
     * our ViewHolder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout parentLayout;

        public TextView middleTextView;

        public TextView topTextView;

        public TextView numberTextView;

        public TextView durationTextView;

        public ImageView photoImageView;

        public Toolbar menuToolBar;


        public ViewHolder(View view) {

            super(view);

            // Lookups happen once per holder, so bindView only sets values.
            this.parentLayout = (RelativeLayout) view.findViewById(R.id.layout_item);

            this.middleTextView = (TextView) view.findViewById(R.id.txt_middle_title);

            this.topTextView = (TextView) view.findViewById(R.id.txt_top_main_title);

            this.numberTextView = (TextView) view.findViewById(R.id.txt_number);

            this.durationTextView = (TextView) view.findViewById(R.id.txt_item_duration);

            this.photoImageView = (ImageView) view.findViewById(R.id.img_item_photo);

            this.menuToolBar = (Toolbar) view.findViewById(R.id.toolbar);

        }
    }

}
