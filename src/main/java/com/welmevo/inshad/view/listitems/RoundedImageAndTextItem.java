package com.welmevo.inshad.view.listitems;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welmevo.inshad.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.mikepenz.fastadapter.utils.ViewHolderFactory;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * A row with a rounded image, loaded from a drawable resource rather than a URL, and a caption.
 */
public class RoundedImageAndTextItem extends AbstractItem<RoundedImageAndTextItem, RoundedImageAndTextItem.ViewHolder> {

    public String id;

    /**
     * Holds a drawable resource id. 0 means no image.
     */
    public int imageID;

    public String text;

    public RoundedImageAndTextItem withID(String id){
        this.id = id;
        return this;
    }

    public RoundedImageAndTextItem withImage(int resID){
        this.imageID = resID;
        return this;
    }

    public RoundedImageAndTextItem withText(String text){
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
        return R.id.rounded_image_and_texts_item_id;
    }

    /**
     * defines the layout which will be used for this item in the list
     *
     * @return the layout for this item
     */
    @Override
    public int getLayoutRes() {
        return R.layout.item_rounded_image_and_text;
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


        viewHolder.textView.setText(text);

        //define our data for the view
        if(imageID != 0) {
            // Only a non-zero resource is loaded. With 0 the image view is emptied.
            Picasso.with(ctx).load(imageID).error(R.drawable.placeholder).into(viewHolder.imageView);
        } else {
            Picasso.with(ctx).cancelRequest(viewHolder.imageView);
            viewHolder.imageView.setImageDrawable(null);
        }

    }


    /**
     * Shared by all instances. The holder class used for inflation is decided by getFactory, not
     * by the layout.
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

        public RoundedImageView imageView;

        public TextView textView;


        public ViewHolder(View view) {
            super(view);
            this.textView = (TextView) view.findViewById(R.id.item_TextView);
            this.imageView = (RoundedImageView) view.findViewById(R.id.photo_ImageView);
        }
    }

    /**
     * Private here, so only this item can create its holders.
     */
    private static class ItemFactory implements ViewHolderFactory<ViewHolder> {
        public ViewHolder create(View v) {
            return new ViewHolder(v);
        }
    }

}
