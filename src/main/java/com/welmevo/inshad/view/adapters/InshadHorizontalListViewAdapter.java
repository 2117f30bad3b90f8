/*
 * Binds card entities to the cards of a HorizontalListView. Each card shows an image, a title, a
 * subtitle, an optional third line with left and right text and optional icons, and a toolbar menu
 * built from the entity. InshadCardEntity holds the per-card data and callbacks set by the caller,
 * and the adapter copies them onto the views. InshadCardViewHolder looks up the card views once
 * and sizes each card from the physical screen width, so wider screens fit more cards. Because
 * holders are recycled, every bind sets or resets each property instead of relying on layout
 * defaults.
 */
package com.welmevo.inshad.view.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmevo.inshad.R;
import com.welmevo.inshad.view.widgets.HorizontalListView;
import com.welmevo.library.control.managers.ApplicationManager;
import com.welmevo.library.control.managers.LanguageManager;
import com.welmevo.library.control.managers.ScreenManager;
import com.welmevo.library.view.utils.ScreenWidthSize;
import com.welmevo.library.view.utils.UiHelper;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.mikepenz.fastadapter.utils.FastAdapterUIUtils;
import com.mikepenz.materialize.util.UIUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;
import java.util.Map;

public class InshadHorizontalListViewAdapter extends HorizontalListView.Adapter<InshadHorizontalListViewAdapter.InshadCardViewHolder, InshadHorizontalListViewAdapter.InshadCardEntity> {
    /**
     * Taken from the parent in onCreateViewHolder and used by onBindViewHolder for theme lookups,
     * so binding depends on a holder having been created first.
     */
    private Context context;

    public InshadHorizontalListViewAdapter(String listTitle, Intent moreIntent, List<InshadCardEntity> dataList) {
        super(listTitle, moreIntent, dataList);
    }

    @Override
    protected InshadHorizontalListViewAdapter.InshadCardViewHolder onCreateViewHolder(ViewGroup parent) {
        context = parent.getContext();

        View v = LayoutInflater.from(context).inflate(R.layout.item_card_inshad, parent, false);
        InshadHorizontalListViewAdapter.InshadCardViewHolder viewHolder = new InshadCardViewHolder(v);
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(InshadHorizontalListViewAdapter.InshadCardViewHolder holder, int position) {
        InshadCardEntity inshadCardEntity = dataList.get(position);

        // The pressed-state foreground is tinted with the theme's primary color at an adjusted
        // alpha of 100; it is set on every bind so a reused card gets it too.
        int color = UIUtils.getThemeColor(context, R.attr.colorPrimary);
        holder.cardLayout.setForeground(
                FastAdapterUIUtils.getSelectablePressedBackground(
                        context,
                        FastAdapterUIUtils.adjustAlpha(color, 100),
                        50,
                        true));

        holder.cardLayout.setOnClickListener(inshadCardEntity.getOnClickListener());

        // Round images get space1 padding on every side, are scaled to fit the view and clipped to
        // an oval. Other images reset the padding to 0, because a recycled holder may still carry
        // the padding from a round one.
        if (inshadCardEntity.isRoundedImage) {
            int space = UiHelper.getSpace1();
            holder.photoImageView.setPadding(space, space, space, space);

            Picasso.with(ApplicationManager.getContext())
                    .load(inshadCardEntity.getImageUrl())
                    .fit()
                    .transform(holder.getRoundingTransformation())
                    .into(holder.photoImageView);
        } else {
            holder.photoImageView.setPadding(0, 0, 0, 0);
            Picasso.with(ApplicationManager.getContext())
                    .load(inshadCardEntity.getImageUrl())
                    .into(holder.photoImageView);
        }

        holder.titleTextView.setText(inshadCardEntity.getTitle());

        holder.subtitleTextView.setText(inshadCardEntity.getSubtitle());

        // The third line is hidden only when both texts are hidden; otherwise each text view is
        // shown or hidden on its own. For example, with the left text visible and the right text
        // hidden, the line shows only the left text.
        if (!inshadCardEntity.isVisibleRightText() && !inshadCardEntity.isVisibleLeftText()) {
            holder.thirdLineLayout.setVisibility(View.GONE);
        } else {
            holder.thirdLineLayout.setVisibility(View.VISIBLE);
            if (inshadCardEntity.isVisibleRightText()) {
                holder.rightTextView.setVisibility(View.VISIBLE);
                holder.rightTextView.setText(inshadCardEntity.getRightText());
            } else {
                holder.rightTextView.setVisibility(View.GONE);
            }

            if (inshadCardEntity.isVisibleLeftText()) {
                holder.leftTextView.setVisibility(View.VISIBLE);
                holder.leftTextView.setText(inshadCardEntity.getLeftText());
            } else {
                holder.leftTextView.setVisibility(View.GONE);
            }
        }

        // A resource id of 0 or less means no icon, and clears one left by an earlier item. In RTL
        // the icon goes on the right side, otherwise on the left, so it comes before the text in
        // reading order.
        int subtitleTextDrawableResId = inshadCardEntity.getSubtitleTextDrawableResId();
        if (subtitleTextDrawableResId > 0) {
            if (LanguageManager.getManager().isRTL()) {
                holder.subtitleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, subtitleTextDrawableResId, 0);
            } else {
                holder.subtitleTextView.setCompoundDrawablesWithIntrinsicBounds(subtitleTextDrawableResId, 0, 0, 0);
            }
        } else {
            holder.subtitleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // Follows the same icon rule as the subtitle: no icon for ids of 0 or less, otherwise the
        // icon goes on the side where reading starts for the current direction.
        int leftTextDrawableResId = inshadCardEntity.getLeftTextDrawableResId();
        if (leftTextDrawableResId > 0) {
            if (LanguageManager.getManager().isRTL()) {
                holder.leftTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, leftTextDrawableResId, 0);
            } else {
                holder.leftTextView.setCompoundDrawablesWithIntrinsicBounds(leftTextDrawableResId, 0, 0, 0);
            }
        } else {
            holder.leftTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // Clearing before inflating stops menu items from the card's previous entity from piling
        // up; each bind starts again from the base menu resource.
        holder.menuToolBar.getMenu().clear();
        holder.menuToolBar.inflateMenu(R.menu.menu);

        Menu menu = holder.menuToolBar.getMenu();

        // Each map entry adds one item after the base items, using the key as the menu id and the
        // value as the title string resource, in group 0 with order 0. A null map leaves only the
        // base menu.
        if (inshadCardEntity.getMenuItems() != null) {
            for (Map.Entry<Integer, Integer> entry : inshadCardEntity.getMenuItems().entrySet()) {
                Integer menuId = entry.getKey();
                Integer menuTitle = entry.getValue();

                menu.add(0, menuId, 0, menuTitle);
            }
        }

        // One listener handles both the base items and the added ones, telling them apart by menu
        // id.
        holder.menuToolBar.setOnMenuItemClickListener(inshadCardEntity.getOnMenuItemClickListener());
    }

    /**
     * Data holder filled by the caller through setters; both extra texts start visible, and icon
     * ids start at 0, which means no icon.
     */
    public static class InshadCardEntity {
        private String imageUrl;
        private boolean isRoundedImage;
        private String title;
        private String subtitle;
        private String rightText;
        private String leftText;
        private boolean isVisibleRightText = true;
        private boolean isVisibleLeftText = true;
        private int subtitleTextDrawableResId;
        private int leftTextDrawableResId;
        /**
         * Maps menu item id to title string resource id.
         */
        private Map<Integer, Integer> menuItems;
        private Toolbar.OnMenuItemClickListener menuItemClickListener;
        private View.OnClickListener clickListener;

        /**
         * Returns the stored path prefixed with the host URI from the web settings, so imageUrl is
         * expected to be relative to that host.
         */
        public String getImageUrl() {
            return ApplicationManager.getWebValues().getHostUri() + imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public boolean isRoundedImage() {
            return isRoundedImage;
        }

        public void setRoundedImage(boolean roundedImage) {
            isRoundedImage = roundedImage;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getRightText() {
            return rightText;
        }

        public void setRightText(String rightText) {
            this.rightText = rightText;
        }

        public String getLeftText() {
            return leftText;
        }

        public void setLeftText(String leftText) {
            this.leftText = leftText;
        }

        public boolean isVisibleRightText() {
            return isVisibleRightText;
        }

        public void setVisibleRightText(boolean visibleRightText) {
            isVisibleRightText = visibleRightText;
        }

        public boolean isVisibleLeftText() {
            return isVisibleLeftText;
        }

        public void setVisibleLeftText(boolean visibleLeftText) {
            isVisibleLeftText = visibleLeftText;
        }

        public int getSubtitleTextDrawableResId() {
            return subtitleTextDrawableResId;
        }

        public void setSubtitleTextDrawableResId(int subtitleTextDrawableResId) {
            this.subtitleTextDrawableResId = subtitleTextDrawableResId;
        }

        public int getLeftTextDrawableResId() {
            return leftTextDrawableResId;
        }

        public void setLeftTextDrawableResId(int leftTextDrawableResId) {
            this.leftTextDrawableResId = leftTextDrawableResId;
        }

        public Map<Integer, Integer> getMenuItems() {
            return menuItems;
        }

        public void setMenuItems(Map<Integer, Integer> menuItems) {
            this.menuItems = menuItems;
        }

        public Toolbar.OnMenuItemClickListener getOnMenuItemClickListener() {
            return menuItemClickListener;
        }

        public void setOnMenuItemClickListener(Toolbar.OnMenuItemClickListener menuItemClickListener) {
            this.menuItemClickListener = menuItemClickListener;
        }

        public View.OnClickListener getOnClickListener() {
            return clickListener;
        }

        public void setOnClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }
    }

    /**
     * Looks up the card's views once and sets the card's margins and size when the holder is
     * created; binding never changes the size.
     */
    public class InshadCardViewHolder extends HorizontalListView.ViewHolder {
        public CardView cardLayout;
        private ImageView photoImageView;
        private TextView titleTextView;
        private TextView subtitleTextView;
        private TextView leftTextView;
        private TextView rightTextView;
        private Toolbar menuToolBar;
        private View thirdLineLayout;

        public InshadCardViewHolder(View itemView) {
            super(itemView);

            cardLayout = (CardView) itemView.findViewById(R.id.card_parent);
            photoImageView = (ImageView) itemView.findViewById(R.id.photo_ImageView);
            titleTextView = (TextView) itemView.findViewById(R.id.title_TextView);
            subtitleTextView = (TextView) itemView.findViewById(R.id.subtitle_TextView);
            leftTextView = (TextView) itemView.findViewById(R.id.left_TextView);
            rightTextView = (TextView) itemView.findViewById(R.id.right_TextView);
            menuToolBar = (Toolbar) itemView.findViewById(R.id.menu_toolbar);
            thirdLineLayout = itemView.findViewById(R.id.line_third_layout);

            // The cast requires the item's layout params, which it gets from the parent when
            // inflated, to be RecyclerView.LayoutParams.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            double screenWidthInInch = ScreenManager.getManager().getRealDeviceWidthInInch();
            int screenWidthInPixel = ScreenManager.getManager().getScreenWidth();
            int space = UiHelper.getSpace1();
            int padding = space * 2;

            layoutParams.setMargins(space, space, space, space);
            // The physical width in inches picks a divisor from 1.5 to 8.5 in steps of one, so
            // wider screens show more cards. The card width is the screen width minus padding,
            // divided by that divisor, minus padding again. For a 1080 px screen in the XSMALL
            // bucket with space 8: (1080 - 16) / 2.5 - 16 = 409.6, cast to 409 px.
            if (screenWidthInInch <= ScreenWidthSize.XXSMALL.getValue()) {
                layoutParams.width = (int) (((screenWidthInPixel - (padding)) / 1.5) - padding);
            } else if (screenWidthInInch <= ScreenWidthSize.XSMALL.getValue()) {
                layoutParams.width = (int) (((screenWidthInPixel - (padding)) / 2.5) - padding);
            } else if (screenWidthInInch <= ScreenWidthSize.SMALL.getValue()) {
                layoutParams.width = (int) (((screenWidthInPixel - (padding)) / 3.5) - padding);
            } else if (screenWidthInInch <= ScreenWidthSize.MEDIUM.getValue()) {
                layoutParams.width = (int) (((screenWidthInPixel - (padding)) / 4.5) - padding);
            } else if (screenWidthInInch <= ScreenWidthSize.LARGE.getValue()) {
                layoutParams.width = (int) (((screenWidthInPixel - (padding)) / 5.5) - padding);
            } else if (screenWidthInInch <= ScreenWidthSize.XLARGE.getValue()) {
                layoutParams.width = (int) (((screenWidthInPixel - (padding)) / 6.5) - padding);
            } else if (screenWidthInInch <= ScreenWidthSize.XXLARGE.getValue()) {
                layoutParams.width = (int) (((screenWidthInPixel - (padding)) / 7.5) - padding);
            } else {
                layoutParams.width = (int) (((screenWidthInPixel - (padding)) / 8.5) - padding);
            }

            // Cards have a 2:3 shape, e.g. 409 * 3 / 2 = 613 px tall in integer arithmetic.
            layoutParams.height = layoutParams.width * 3 / 2;
        }

        /**
         * Builds a new oval transformation on each call, which clips the image to an oval.
         */
        private Transformation getRoundingTransformation(){
            Transformation transformation = new RoundedTransformationBuilder()
                    .oval(true)
                    .build();

            return transformation;
        }
    }
}
