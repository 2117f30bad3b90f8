/*
 * Describes a list row that shows an image beside a text label, with the image optionally cropped
 * to a circle. An item is configured through chained with... setters. FastAdapter creates the
 * ViewHolder from the shared factory, and its constructor applies padding derived from the screen
 * width. bindView first sizes the image view from the screen width and aspect ratio. It then
 * builds a Picasso request from the resource id or URL, adds fit and an oval transformation when
 * the image is rounded, loads it and sets the text.
 */
package com.welmevo.library.view.listitems;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmevo.library.R;
import com.welmevo.library.control.managers.ScreenManager;
import com.welmevo.library.view.utils.UiHelper;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.mikepenz.fastadapter.utils.FastAdapterUIUtils;
import com.mikepenz.fastadapter.utils.ViewHolderFactory;
import com.mikepenz.materialize.util.UIUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.util.List;

public class ImageTextItem extends AbstractItem<ImageTextItem, ImageTextItem.ViewHolder> {

    public int id;
    private String text;
    private String imageUrl;
    /**
     * A value of 0 means unset, and bindView then falls back to imageUrl.
     */
    private int imageResId;
    /**
     * Both image setters write this flag, so whichever of withImageUrl and withImageResId is
     * called last decides it.
     */
    private boolean isImageRounded;
    /**
     * Width divided by height; the default is square.
     */
    private double imageAspectRatio = UiHelper.image_aspect_ratio_1_1;

    public ImageTextItem withID(int id) {
        this.id = id;
        return this;
    }

    public ImageTextItem withText(String text) {
        this.text = text;
        return this;
    }

    public ImageTextItem withImageUrl(String url, boolean isRounded) {
        this.imageUrl = url;
        this.isImageRounded = isRounded;
        return this;
    }

    public ImageTextItem withImageResId(int resId, boolean isRounded) {
        this.imageResId = resId;
        this.isImageRounded = isRounded;
        return this;
    }

    public ImageTextItem withImageAspectRatio(double ratio) {
        this.imageAspectRatio = ratio;
        return this;
    }

    @Override
    public int getType() {
        return R.id.image_text_item_id;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_image_text;
    }

    @Override
    public void bindView(ViewHolder viewHolder, List payloads) {
        super.bindView(viewHolder, payloads);
        Context ctx = viewHolder.itemView.getContext();

        //get the theme-color from the theme attributes
        int themeColor = UIUtils.getThemeColor(ctx, R.attr.colorPrimary);

        viewHolder.parentLayout.setForeground(FastAdapterUIUtils.getSelectablePressedBackground(ctx, FastAdapterUIUtils.adjustAlpha(themeColor, 100), 50, true));

        // This runs before the Picasso request, so the image view already has its final size when
        // fit() scales the picture to it. A rounded image ignores the stored ratio and is forced
        // square, which turns the oval transformation into a circle.
        viewHolder.fitImage(isImageRounded ? UiHelper.image_aspect_ratio_1_1 : imageAspectRatio);

        RequestCreator preparedImage;
        if(imageResId == 0) {
            preparedImage = Picasso.with(ctx).load(imageUrl);
        } else {
            preparedImage = Picasso.with(ctx).load(imageResId);
        }

        // Only rounded images are resized to the view's bounds and masked to an oval; other images
        // load without either step.
        if(isImageRounded) preparedImage.fit().transform(viewHolder.getRoundingTransformation());

        preparedImage.into(viewHolder.imageView);

        viewHolder.textView.setText(text);
    }

    @Override
    public ViewHolderFactory<? extends ViewHolder> getFactory() {
        return FACTORY;
    }

    // we define a pre-defined factory, since the getViewHolder(View) must be implemented & used by the FEATURE we want to use
    private static class ItemFactory implements ViewHolderFactory<ViewHolder> {
        public ViewHolder create(View v) {
            return new ViewHolder(v);
        }
    }

    //The viewHolder finds the views, sets their padding and sizes the image
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout parentLayout;
        public TextView textView;
        public ImageView imageView;

        public ViewHolder(View view) {
            super(view);
            this.parentLayout = (RelativeLayout) view.findViewById(R.id.item_parent);
            this.textView = (TextView) view.findViewById(R.id.title_TextView);
            this.imageView = (ImageView) view.findViewById(R.id.photo_ImageView);

            int space1 = UiHelper.getSpace1();
            // The padding is derived from getSpace1 once per holder, for the orientation current
            // at creation time. The text gets double that amount horizontally only.
            this.parentLayout.setPadding(space1, space1, space1, space1);
            this.textView.setPadding(2*space1, 0, 2*space1, 0);
        }

        /**
         * Width is the screen width divided by 2.5 and height is width divided by aspectRatio,
         * both truncated. Example: 1080 px with ratio 1.7778 gives width 432 and height 242, while
         * ratio 1.0 gives 432 by 432.
         */
        private void fitImage(double aspectRatio) {
            int screenWidth = ScreenManager.getManager().getScreenWidth();
            imageView.getLayoutParams().width = (int) (screenWidth/2.5);
            imageView.getLayoutParams().height = (int) (imageView.getLayoutParams().width/aspectRatio);
        }

        private Transformation getRoundingTransformation() {
            // A new oval transformation is built on each bind of a rounded image.
            return new RoundedTransformationBuilder()
                    .oval(true)
                    .build();
        }
    }

    //It is good practice to implement your own ViewHolderFactory and always return the same instance. This will save you some memory.
    //So you have to declare a factory like beneath somewhere in your class (this can also be static/final) e.g.
    private static final ViewHolderFactory<? extends ViewHolder> FACTORY = new ItemFactory();
}
