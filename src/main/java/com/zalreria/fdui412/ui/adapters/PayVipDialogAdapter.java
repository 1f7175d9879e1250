/*
 * Shows purchasable products as cards with a rounded price and a feature summary, and tracks which
 * one was picked. Selection lives in two places: each ProductVO's checked flag, which drives the
 * selected styling on bind, and the selectedProduct field returned by getSelectedProduct. A card
 * tap clears every flag with uncheckAll, checks and stores the tapped product, then rebinds all
 * cards. selectProduct only sets the field and the given product's flag.
 */
package com.zalreria.fdui412.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ScreenUtils;
import app.ui.kit.common.util.DensityUtils;

import com.cdxw.jijingdt.R;
import com.zalreria.fdui412.net.Linq;
import com.zalreria.fdui412.net.common.vo.ProductVO;

import java.text.DecimalFormat;
import java.util.List;

public class PayVipDialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final int itemWidth;
    public List<ProductVO> products;
    public ProductVO selectedProduct;

    public PayVipDialogAdapter(Context context) {
        this.context = context;
        // A third of the screen minus 26 dp per card; e.g. on a 1080 px screen where dp2px(26)
        // gives 78, each card is 360 - 78 = 282 px wide.
        itemWidth = ScreenUtils.getScreenWidth() / 3 - DensityUtils.dp2px(13 * 2);
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    /**
     * Does not clear other products' flags or request a rebind, so a product checked earlier stays
     * checked unless uncheckAll runs first.
     */
    public PayVipDialogAdapter selectProduct(ProductVO productVO) {
        this.selectedProduct = productVO;
        if (productVO != null) {
            productVO.setChecked(true);
        }
        return this;
    }

    public PayVipDialogAdapter setProducts(List<ProductVO> products) {
        this.products = products;
        notifyDataSetChanged();
        return this;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_pay_vip, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Builds one line per feature, joined with newlines: the amount description if the amount is
     * limited, then the expire length plus unit description if time is limited, or 终身 when neither
     * is. A feature limited only by time with length 30 yields 30 followed by its unit's
     * description.
     */
    public final String buildFeatureText(ProductVO productVO) {
        return Linq.of(productVO.getProductFeatures())
                .map(feature -> {
                    StringBuilder sb = new StringBuilder();
                    if (feature.isLimitAmount()) {
                        sb.append(feature.getAmountDesc());
                    }
                    if (feature.isLimitExpireTime()) {
                        sb.append(feature.getExpireLength() + feature.getExpireUnit().getDesc());
                    }
                    if (!feature.isLimitAmount() && !feature.isLimitExpireTime()) {
                        sb.append("终身");
                    }
                    return sb.toString();
                })
                .join("\n");
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        ViewHolder vh = (ViewHolder) holder;
        /* 设置 margin */
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Outer cards drop the margin on their outside edge; with three products the left/right
        // margins are 0/4, 4/4 and 4/0 dp, and a single product gets 0 on both sides.
        if (position == 0) layoutParams.leftMargin = 0;
        else layoutParams.leftMargin = DensityUtils.dp2px(4);

        if (position == getItemCount() - 1) layoutParams.rightMargin = 0;
        else layoutParams.rightMargin = DensityUtils.dp2px(4);

        layoutParams.topMargin = DensityUtils.dp2px(1);
        layoutParams.bottomMargin = DensityUtils.dp2px(1);

        vh.itemCardView.setLayoutParams(layoutParams);

        ProductVO productVO = products.get(position);
        // Pattern 0 prints no decimals and rounds half-even; e.g. 29.9 shows 30 and 18.5 shows 18.
        vh.priceView.setText("" + new DecimalFormat("0").format(productVO.getPrice()));
        vh.hotBadge.setSelected(productVO.isChecked());
        vh.featuresView.setText(buildFeatureText(productVO));
        // The checked flag drives the selected state of both the badge and the wrapper.
        vh.wrapperLayout.setSelected(productVO.isChecked());
    }

    public final void uncheckAll() {
        if (products != null) {
            for (ProductVO p : products) {
                p.setChecked(false);
            }
        }
    }


    public ProductVO getSelectedProduct() {
        return selectedProduct;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final CardView itemCardView;
        public final TextView priceView;
        public final ConstraintLayout wrapperLayout;
        public final ImageView hotBadge;
        public final TextView featuresView;

        public ViewHolder(View itemView) {
            super(itemView);
            itemCardView = itemView.findViewById(R.id.itemCareView);
            wrapperLayout = itemView.findViewById(R.id.ll_product_wrapper);
            hotBadge = itemView.findViewById(R.id.ivHot);
            featuresView = itemView.findViewById(R.id.tv_product_features);
            priceView = itemView.findViewById(R.id.tv_current_price);
            // The holder handles its own clicks. As a non-static inner class, it reaches the
            // adapter's products and selection directly.
            if (!itemView.hasOnClickListeners()) {
                itemView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            int adapterPosition = getAdapterPosition();
            // A negative position means the holder is no longer tied to an adapter item, as during
            // removal, so the tap is ignored.
            if (adapterPosition < 0) return;
            uncheckAll();
            selectedProduct = products.get(getAdapterPosition());
            selectedProduct.setChecked(true);
            notifyDataSetChanged();
        }
    }
}
