/*
 * Holds the account fragment's views: about and feedback cards, entry texts for http, log out, out
 * login, privacy and share, an image, and two panels with user name, not-logged-in and VIP state
 * texts.
 */
package com.zalreria.fdui412.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.cdxw.jijingdt.R;

/**
 * Binding for layout/fragment_mine.
 */
public class FragmentMineBinding extends ViewDataBinding {
    public final CardView aboutCardView;
    public final CardView cardFeekClick;
    public final TextView clickHttp;
    public final TextView clickLogOut;
    public final TextView clickOutLogin;
    public final TextView clickPrivacy;
    public final TextView clickShared;
    public final ImageView imgAlg3;
    public final LinearLayout linLoginNotVip;
    public final TextView tvNotLogin;
    public final TextView tvUserName;
    public final TextView tvVipState;
    public final LinearLayout viewLoggedIn;

    /**
     * Thirteen lookups run against the same root. A missing id leaves its field null, and callers
     * fail only when they use it.
     */
    public FragmentMineBinding(View root) {
        super(root);
        aboutCardView = root.findViewById(R.id.aboutCardView);
        cardFeekClick = root.findViewById(R.id.cardFeekClick);
        clickHttp = root.findViewById(R.id.clickHttp);
        clickLogOut = root.findViewById(R.id.clickLogOut);
        clickOutLogin = root.findViewById(R.id.clickOutLogin);
        clickPrivacy = root.findViewById(R.id.clickPrivacy);
        clickShared = root.findViewById(R.id.clickShared);
        // imgAlg3 is bound to the id img_alg3, whose spelling differs from the field.
        imgAlg3 = root.findViewById(R.id.img_alg3);
        linLoginNotVip = root.findViewById(R.id.linLoginNotVip);
        tvNotLogin = root.findViewById(R.id.tvNotLogin);
        tvUserName = root.findViewById(R.id.tvUserName);
        tvVipState = root.findViewById(R.id.tvVipState);
        viewLoggedIn = root.findViewById(R.id.viewLoggedIn);
    }
}
