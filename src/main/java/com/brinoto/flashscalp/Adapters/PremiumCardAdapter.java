/*
 * Supplies a ViewPager with premium package cards, where each card takes its image and button
 * background from a CardItem and a button tap reports the page position to the listener. Cards are
 * recorded by index so getCardViewAt can return them, and the first inflated card sets the base
 * elevation.
 */
package com.brinoto.flashscalp.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.brinoto.flashscalp.Helpers.OnitemClickedInterface;
import com.brinoto.flashscalp.R;

import java.util.ArrayList;
import java.util.List;

public class PremiumCardAdapter extends PagerAdapter implements CardAdapter {
    Context context;
    private List<CardItem> mData = new ArrayList<>();
    private List<CardView> mViews = new ArrayList<>();
    private float mBaseElevation;
    OnitemClickedInterface onitemClickedInterface;

    public PremiumCardAdapter(Context context,OnitemClickedInterface onitemClickedInterface) {
        this.context=context;
        this.onitemClickedInterface = onitemClickedInterface;
    }

    /**
     * The null placeholder keeps mViews aligned with mData so that instantiateItem can set the
     * slot at the same position.
     */
    public void addCardItem(CardItem item) {
        mViews.add(null);
        mData.add(item);
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        // Returns null for pages the pager has not instantiated.
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.permium_flash_bank_layout, container, false);

        bind(mData.get(position), view);
        Button packageBtn=view.findViewById(R.id.package_btn);
        CardView cardView = view.findViewById(R.id.cardView);

        // Zero means the base is unset, so it is read from the first card inflated.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }

        // This reserves shadow space for elevations of up to four times the base.
        cardView.setMaxCardElevation(mBaseElevation * 4);
        mViews.set(position, cardView);


        packageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onitemClickedInterface!=null){
                   onitemClickedInterface.onItemClicked(position);
                }
            }
        });
        container.addView(view);
        return view;
    }

    /**
     * The image is loaded through Glide inside a try block so that a load error is printed instead
     * of breaking page creation.
     */
    private void bind(CardItem item, View view) {
        ImageView imageView = view.findViewById(R.id.package_img);

        Button button =view.findViewById(R.id.package_btn);
         try {
            Glide.with(context).load(item.getImageResource()).into(imageView);
        }catch (Exception e){
            e.printStackTrace();
        }
        button.setBackgroundResource(item.getButtonResource());



    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast needs the root of permium_flash_bank_layout, which instantiateItem returns, to
        // be a CardView.
        container.removeView((CardView)object);
    }
}
